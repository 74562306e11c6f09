/*
 * Holds a public mutable static int initialised to 0 and a static method that always returns 0;
 * neither member reads the other.
 */
package com.tencent.qqmusic.mediaplayer.audioplaylist.itemparser;

/**
 * Obfuscator helper: values its callers test.
 */
public class ______________________________ {
    public static int _____________________________________________________________94 = 0;

    public static int _____________________________________________________________269() {
        return 0;
    }
}
