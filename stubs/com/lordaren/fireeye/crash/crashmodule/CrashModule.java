/*
 * Stand-in for the FireEye crash module (Java and native crash capture and upload), which
 * cannot be had here. init() puts an uncaught-exception handler in front of the one already
 * set: it logs the crash through CrashLog and hands it on; nothing is stored or uploaded.
 */
package com.lordaren.fireeye.crash.crashmodule;

import com.lordaren.fireeye.crash.comm.utils.CrashLog;

public final class CrashModule {
    private static final CrashModule instance = new CrashModule();
    private volatile boolean inited;

    private CrashModule() {
    }

    public static CrashModule getInstance() {
        return instance;
    }

    public synchronized void init() {
        if (inited) {
            return;
        }
        inited = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                CrashLog.error(e);
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
    }
}
