/* Stand-in for the FireEye SDK's process-wide UI lifecycle tracker, which cannot be had here:
 * it counts the started activities to tell foreground from background. */
package com.lordaren.fireeye.lib.base.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ProcessUILifecycleOwner {
    public static final ProcessUILifecycleOwner INSTANCE = new ProcessUILifecycleOwner();

    private volatile boolean initialized;
    private volatile int started;

    private ProcessUILifecycleOwner() {
    }

    public synchronized void init(Application application) {
        if (initialized || application == null) {
            return;
        }
        initialized = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                started++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                started = Math.max(0, started - 1);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public boolean isForeground() {
        return started > 0;
    }
}
