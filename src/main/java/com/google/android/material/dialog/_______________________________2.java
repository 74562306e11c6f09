package com.google.android.material.dialog;

/**
 * Obfuscator helper: constant gates that send each caller down its working path.
 */
public class _______________________________2 {

    public static int _______________________________220 = 0;

    public static int _____________________________________________________________805() {
        return -1;
    }
}
