/*
 * Android service that hands the same AutoSdkBinder to every client that binds and asks to be
 * restarted after being killed.
 */
package cn.zenrevik.autosdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AutoSdkService extends Service {

    /**
     * Created once in the constructor, so all bindings share one binder.
     */
    private AutoSdkBinder binder = null;

    public AutoSdkService() {
        binder = new AutoSdkBinder();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;//重启
    }
}
