package com.google.android.material.theme;

/**
 * Obfuscator helper: constant gates that send each caller down its working path.
 */
public class ____________________________________________________________ {

    public static int _____________________________________________________________334() {
        return 1;
    }

    public static int _______________________________1789() {
        return -1;
    }
}
