package com.tencent.qqmusic.mediaplayer.util;

import com.tencent.qqmusic.mediaplayer.ILog;

// Stand-in for the Tencent audio player SDK (com.tencent.qqmusic.mediaplayer), which no registry serves.
// The player's log front: every line goes to the sink set with setLog, none when it is unset.
public class Logger {
    private static volatile ILog log;

    public static void setLog(ILog sink) {
        log = sink;
    }

    public static void d(String tag, String msg) {
        ILog l = log;
        if (l != null) {
            l.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        ILog l = log;
        if (l != null) {
            l.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        ILog l = log;
        if (l != null) {
            l.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        ILog l = log;
        if (l != null) {
            l.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable throwable) {
        ILog l = log;
        if (l != null) {
            l.e(tag, msg, throwable);
        }
    }
}
