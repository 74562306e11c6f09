/*
 * Starts and stops ChangtingService through the Application that App2 returns, and does nothing
 * when that is null. When asked, start also binds with one shared connection whose callbacks do
 * nothing; the binding alone ties the service to the app.
 */
package cn.zenrevik.changtingkit.service;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.core.App2;

import cn.zenrevik.base.log.Logger2;

/** Starts the audiobook kit's service (ChangtingService) from the app. */
public final class MainService {
    private static final String TAG = "CtMainService";

    /**
     * The same object is used for every bind. Its callbacks ignore the binder, so no calls are
     * made on the service through it.
     */
    private static final ServiceConnection CONNECTION = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    private MainService() {
    }

    /** Starts the service; bind also binds to it, so it lives as long as the app. */
    public static void start(boolean bind) {
        Application app = App2.getApplication();
        if (app == null) {
            return;
        }
        Intent intent = new Intent(app, ChangtingService.class);
        try {
            // The service is started before it is bound. A RuntimeException from either call, such
            // as a start refused by the system, is only logged.
            app.startService(intent);
            if (bind) {
                app.bindService(intent, CONNECTION, Context.BIND_AUTO_CREATE);
            }
        } catch (RuntimeException e) {
            Logger2.warn(TAG, "start: " + e);
        }
    }

    public static void stop() {
        Application app = App2.getApplication();
        if (app != null) {
            // On Android, a service that is started and also bound ends only after it is stopped
            // and every binding is gone. Nothing here unbinds CONNECTION.
            app.stopService(new Intent(app, ChangtingService.class));
        }
    }
}
