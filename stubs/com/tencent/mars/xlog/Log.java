// Stand-in for Tencent Mars xlog's log front (com.tencent.mars.xlog.Log): lines go to logcat; the
// appender calls have no file to flush or close.
package com.tencent.mars.xlog;

public final class Log {

    private static volatile boolean consoleOpen = true;

    private Log() {
    }

    public static void setLogImp(Xlog imp) {
    }

    public static void setConsoleLogOpen(boolean open) {
        consoleOpen = open;
    }

    public static void i(String tag, String msg) {
        if (consoleOpen) {
            android.util.Log.i(tag, msg);
        }
    }

    public static void appenderFlush() {
    }

    public static void appenderFlushSync(boolean isSync) {
    }

    public static void appenderClose() {
    }
}
