package com.google.android.material.snackbar;

/**
 * Obfuscator helper: constant gates that send each caller down its working path.
 */
public class _______________________________2 {

    public static int _______________________________1772() {
        return -1;
    }
}
