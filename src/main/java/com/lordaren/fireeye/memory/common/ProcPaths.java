/*
 * A singleton holding /proc paths for the current process, built once when the class loads and
 * fixed afterwards.
 */
package com.lordaren.fireeye.memory.common;

import android.os.Process;

import loader.LibraryLoader;

public final class ProcPaths {
    private static final String limitsPath;
    private static final String pidPath;
    private static final String smapsPath;
    private static final String statusPath;
    public static final ProcPaths INSTANCE;

    private ProcPaths() {
    }

    static{
        // The library load runs first; if it throws, class initialisation fails and no path is
        // set.
        LibraryLoader.load("", "");
        INSTANCE = new ProcPaths();
        // Paths embed Process.myPid(): for pid 1234 this gives /proc/1234/status, and pidPath
        // becomes /proc/1234 with no suffix.
        statusPath = new StringBuffer().append("/proc/").append(Process.myPid()).append("/status").toString();
        limitsPath = new StringBuffer().append("/proc/").append(Process.myPid()).append("/limits").toString();
        pidPath = new StringBuffer().append("/proc/").append(Process.myPid()).append("").toString();
        smapsPath = new StringBuffer().append("/proc/").append(Process.myPid()).append("/smaps").toString();

    }

    public final String getPidPath() {
        return pidPath;
    }

    public final String getLimitsPath() {
        return limitsPath;
    }

    public final String getSmapsPath() {
        return smapsPath;


    }

    public final String getStatusPath() {
        return statusPath;
    }
}
