/*
 * Holds a public mutable static int starting at 0 and a static method that always returns 1;
 * neither member reads the other.
 */
package com.tencent.qqmusic.mediaplayer.codec.ogg;

/**
 * Obfuscator helper: values its callers test.
 */
public class _______________________________2 {
    public static int _______________________________253 = 0;

    public static int _____________________________________________________________876() {
        return 1;
    }
}
