package com.google.android.material.drawable;

/**
 * Obfuscator helper: constant gates that send each caller down its working path.
 */
public class _____________________________________________________________2 {

    public static int _____________________________________________________________809() {
        return 1;
    }
}
