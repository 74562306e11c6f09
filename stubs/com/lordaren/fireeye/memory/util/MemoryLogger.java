/* Stand-in for the FireEye memory SDK's logger, which cannot be had here: writes to android.util.Log. */
package com.lordaren.fireeye.memory.util;

import android.util.Log;

public final class MemoryLogger {
    private static final String PREFIX = "FireEyeMemory.";

    private MemoryLogger() {
    }

    public static void debug(String tag, String msg) {
        Log.d(PREFIX + tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(PREFIX + tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(PREFIX + tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(PREFIX + tag, msg, t);
    }
}
