/* Stand-in for the FireEye SDK's logger, which cannot be had here: writes to android.util.Log. */
package com.lordaren.fireeye.lib.base;

import android.util.Log;

public final class FireEyeLog {
    private static final String PREFIX = "FireEye";

    private FireEyeLog() {
    }

    public static void debug(String tag, String msg) {
        Log.d(PREFIX + tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(PREFIX + tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(PREFIX + tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(PREFIX + tag, msg, t);
    }
}
