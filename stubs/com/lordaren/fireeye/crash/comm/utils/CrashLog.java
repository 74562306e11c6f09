/* Stand-in for the FireEye crash module's logger, which cannot be had here: writes to android.util.Log. */
package com.lordaren.fireeye.crash.comm.utils;

import android.util.Log;

public final class CrashLog {
    private static final String TAG = "FireEyeCrash";

    private CrashLog() {
    }

    public static void error(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }
}
