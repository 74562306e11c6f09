/*
 * Writes log lines to Android's logcat through one filter, print, which every public level method
 * calls with its priority, tag, message and optional throwable. The debug flag is static and
 * volatile and is shared by all callers and the forwarding loggers. While it is off, verbose and
 * debug lines are dropped and info, warn and error lines still go out. show also logs its text at
 * info level and then posts a short toast to the main thread.
 */
package cn.zenrevik.base.log;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import cn.zenrevik.base.BaseKuwoApp;

/**
 * The app's main log: writes to logcat. Debug and verbose lines are written only in debug mode.
 */
public final class Logger2 {

    /**
     * Set by setDebug. It is volatile so that a change made on one thread is seen by lines logged
     * on other threads.
     */
    private static volatile boolean debug;

    private Logger2() {
    }

    public static void init() {
        Log.i("Logger2", "log init, debug:" + debug);
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }

    static void print(int priority, String tag, String msg, Throwable t) {
        // Log.VERBOSE and Log.DEBUG are below Log.INFO, so these are the only two levels cut when
        // debug is off.
        if (priority < Log.INFO && !debug) {
            return;
        }
        // A null message becomes empty text, so a line from logThrowable(Throwable) starts with a
        // newline before the stack trace.
        String text = msg == null ? "" : msg;
        if (t != null) {
            text = text + '\n' + Log.getStackTraceString(t);
        }
        // A null or empty tag falls back to "KwLog", which errorNoTag and logThrowable(Throwable)
        // rely on.
        Log.println(priority, tag == null || tag.isEmpty() ? "KwLog" : tag, text);
    }

    public static void verbose(String tag, String msg) {
        print(Log.VERBOSE, tag, msg, null);
    }

    public static void debug(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void d(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void logDebug(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void trace(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void info(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void log(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void logInfo(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void l(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void c(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void warn(String tag, String msg) {
        print(Log.WARN, tag, msg, null);
    }

    public static void error(String tag, String msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable t) {
        print(Log.ERROR, tag, msg, t);
    }

    public static void error(String tag, Throwable t) {
        print(Log.ERROR, tag, null, t);
    }

    public static void e(String tag, String msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable t) {
        print(Log.ERROR, tag, msg, t);
    }

    public static void logError(String tag, String msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public static void errorNoTag(String msg, Throwable t) {
        print(Log.ERROR, null, msg, t);
    }

    public static void exception(String tag, String msg, Throwable t) {
        print(Log.ERROR, tag, msg, t);
    }

    public static void logException(String tag, Throwable t) {
        print(Log.ERROR, tag, null, t);
    }

    public static void logException(String tag, String msg, Throwable t) {
        print(Log.ERROR, tag, msg, t);
    }

    public static void logThrowable(Throwable t) {
        print(Log.ERROR, null, null, t);
    }

    public static void logThrowable(String tag, String msg, Throwable t) {
        print(Log.ERROR, tag, msg, t);
    }

    /** Shows the message to the user as a short toast (on the main thread). */
    public static void show(final String msg) {
        info("Logger2", msg);
        final BaseKuwoApp app = BaseKuwoApp.getInstance();
        // Without an app instance the toast is skipped, although the info line above has already
        // been written.
        if (app == null) {
            return;
        }
        // A toast needs a thread with a looper, so posting to the main looper lets show be called
        // from any thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(app.getApplication(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
