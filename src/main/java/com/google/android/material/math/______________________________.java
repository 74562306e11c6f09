package com.google.android.material.math;

/**
 * Obfuscator helper: constant gates that send each caller down its working path.
 */
public class ______________________________ {

    public static int _____________________________________________________________82 = 0;

    public static int _______________________________1757() {
        return 1;
    }
}
