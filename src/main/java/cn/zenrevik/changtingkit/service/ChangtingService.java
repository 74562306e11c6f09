package cn.zenrevik.changtingkit.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * The audiobook kit's service, declared in its own ":ct" process (KwChangTingApp gives that
 * process the default set-up); App2 starts it once the kit is initialised, and it stays up while
 * the app runs.
 */
public class ChangtingService extends Service {
    public static final int STATE_STOPPED = 0;
    public static final int STATE_CREATED = 1;
    public static final int STATE_STARTED = 2;

    private static volatile int serviceState = STATE_STOPPED;

    public static int getServiceState() {
        return serviceState;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        serviceState = STATE_CREATED;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        serviceState = STATE_STARTED;
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        serviceState = STATE_STARTED;
        return new Binder();
    }

    @Override
    public void onDestroy() {
        serviceState = STATE_STOPPED;
        super.onDestroy();
    }
}
