package com.google.android.material.checkbox;

/**
 * Obfuscator helper: constant gates that send each caller down its working path.
 */
public class _______________________________2 {

    public static int _______________________________1722() {
        return -1;
    }
}
