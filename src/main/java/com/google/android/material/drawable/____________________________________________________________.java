package com.google.android.material.drawable;

/**
 * Obfuscator helper: constant gates that send each caller down its working path.
 */
public class ____________________________________________________________ {

    public static int _______________________________1741() {
        return 1;
    }

    public static int _______________________________2088() {
        return -1;
    }
}
