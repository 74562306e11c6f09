package com.google.android.material.bottomappbar;

/**
 * Obfuscator helper: constant gates that send each caller down its working path.
 */
public class _______________________________2 {

    public static int _______________________________1704() {
        return -1;
    }
}
