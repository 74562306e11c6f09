package com.google.android.material.snackbar;

/**
 * Obfuscator helper: constant gates that send each caller down its working path.
 */
public class ______________________________ {

    public static int _____________________________________________________________823() {
        return -1;
    }
}
