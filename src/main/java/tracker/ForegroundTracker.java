/*
 * Counts started activities to tell whether any of the app's activities is visible. getInstance
 * creates the single tracker on first use and registers it for lifecycle callbacks at that moment.
 * Activities started before that first call are not counted.
 */
package tracker;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.zenrevik.application.App;

/**
 * 前后台: counts the started activities of the app to tell whether it is in the foreground.
 */
public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    private static ForegroundTracker instance;

    private int started;

    /**
     * Synchronized, so two first calls cannot create and register two trackers.
     */
    public static synchronized ForegroundTracker getInstance() {
        if (instance == null) {
            instance = new ForegroundTracker();
            App.getInstance2().registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public boolean isForeground() {
        return started > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Clamped at zero, so a stop whose start came before registration cannot drive the count
        // negative.
        started = Math.max(0, started - 1);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
