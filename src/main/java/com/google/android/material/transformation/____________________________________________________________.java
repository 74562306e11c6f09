package com.google.android.material.transformation;

/**
 * Obfuscator helper: constant gates that send each caller down its working path.
 */
public class ____________________________________________________________ {

    public static int _______________________________1790() {
        return -1;
    }

    public static int _______________________________2413() {
        return 1;
    }
}
