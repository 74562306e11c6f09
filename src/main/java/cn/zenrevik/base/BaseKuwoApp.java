package cn.zenrevik.base;

import android.app.Application;
import android.app.Notification;
import android.os.Handler;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.ui.ModuleConfig;

/**
 * Base Application. The static handler and thread id come from whichever thread ran the most
 * recent constructor.
 */
public abstract class BaseKuwoApp extends Application {

    private static BaseKuwoApp instance;
    private Application application;
    private static long threadId;
    private static Handler handler;

    /**
     * Handler() binds to the current thread's Looper, so construction must happen on a thread that
     * has one, or Handler throws.
     */
    public BaseKuwoApp() {
        setApplication(this);
    }

    public static BaseKuwoApp getInstance() {
        return instance;
    }

    public static long getThreadId() {
        return threadId;
    }

    private void setApplication(Application application) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1013] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(application, this, 8105).isSupported) {
            return;
        }
        this.application = application;
        threadId = Thread.currentThread().getId();
        handler = new Handler();
    }

    public Handler getHandler() {
        return handler;
    }

    public abstract String getChannel();

    public static boolean isDebug() {
        return false;
    }

    public abstract Notification createNotification();

    /**
     * Wraps another Application. getApplication returns the given one, and onCreate initialises
     * ModuleConfig with it.
     */
    public BaseKuwoApp(Application application) {
        setApplication(application);
    }

    public Application getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1013] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 8109).isSupported) {
            return;
        }
        // getInstance returns null until this line has run. A wrapper made around the running
        // application (KwChangTingApp) has no context of its own, so it does not replace it.
        if (instance == null || getBaseContext() != null) {
            instance = this;
        }
        super.onCreate();
        ModuleConfig.init(getApplication());
    }

    /** Whether the app runs its work in several processes. */
    public boolean isMultiProcess() {
        return false;
    }

    /** Whether the start (splash and privacy) screens are shown before the app is used. */
    public boolean isSplashEnabled() {
        return true;
    }

    /** Whether this is the app's main process. */
    public boolean isInMainProcess() {
        return true;
    }

    /** Start-up work that runs off the main thread once the app is created. */
    public void initAsync() {
    }
}
