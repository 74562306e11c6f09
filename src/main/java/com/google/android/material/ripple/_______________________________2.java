package com.google.android.material.ripple;

/**
 * Obfuscator helper: constant gates that send each caller down its working path.
 */
public class _______________________________2 {

    public static int _______________________________1767() {
        return -1;
    }
}
