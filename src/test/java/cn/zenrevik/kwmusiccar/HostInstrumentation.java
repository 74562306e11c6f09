package cn.zenrevik.kwmusiccar;

import android.app.Instrumentation;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.HashMap;
import java.util.Map;

/**
 * The Android system's part in starting and binding the program's own services, which Robolectric
 * leaves to the test: a service that the program starts or binds is created once, started with
 * the intent on the main looper after the call, as the system does, and its onBind binder is
 * handed to the connection (robolectric.properties names this shadow).
 */
@Implements(Instrumentation.class)
public class HostInstrumentation extends ShadowInstrumentation {
    private final Map<ComponentName, ServiceController<? extends Service>> services = new HashMap<>();
    private final Map<ComponentName, IBinder> binders = new HashMap<>();

    @Override
    protected ComponentName startService(Intent intent) {
        ComponentName name = super.startService(intent);
        new Handler(Looper.getMainLooper()).post(() -> {
            ServiceController<? extends Service> service = service(intent);
            if (service != null) {
                service.get().onStartCommand(intent, 0, 1);
            }
        });
        return name;
    }

    @Override
    protected ServiceConnectionDataWrapper getServiceConnectionDataWrapper(Intent intent) {
        ServiceController<? extends Service> service = service(intent);
        if (service == null) {
            return super.getServiceConnectionDataWrapper(intent);
        }
        ComponentName name = intent.getComponent();
        if (!binders.containsKey(name)) {
            binders.put(name, service.get().onBind(intent));
        }
        return new ServiceConnectionDataWrapper(name, binders.get(name));
    }

    private ServiceController<? extends Service> service(Intent intent) {
        ComponentName name = intent.getComponent();
        if (name == null) {
            return null;
        }
        ServiceController<? extends Service> service = services.get(name);
        if (service == null) {
            try {
                Class<? extends Service> type = Class.forName(name.getClassName()).asSubclass(Service.class);
                service = Robolectric.buildService(type, intent);
            } catch (ClassNotFoundException e) {
                return null;
            }
            services.put(name, service);
            service.get().onCreate();
        }
        return service;
    }
}
