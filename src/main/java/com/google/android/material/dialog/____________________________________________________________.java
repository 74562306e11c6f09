package com.google.android.material.dialog;

/**
 * Obfuscator helper: constant gates that send each caller down its working path.
 */
public class ____________________________________________________________ {

    public static int _______________________________1735() {
        return -1;
    }
}
