package com.kwai.koom.javaoom.monitor.tracker.model;

/** Obfuscator helper: a gate value and a mask constant that send their callers down their real path. */
public class ______________________________ {
    public static int _______________________________237 = 0;

    public static int _______________________________1811() {
        return -1;
    }
}
