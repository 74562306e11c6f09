package com.google.android.material.bottomappbar;

/**
 * Obfuscator helper: constant gates that send each caller down its working path.
 */
public class ______________________________ {

    public static int _____________________________________________________________78 = 0;

    public static int _______________________________532() {
        return 1;
    }

    public static int _______________________________604() {
        return -1;
    }

    public static int _____________________________________________________________246() {
        return 1;
    }

    public static int _______________________________1702() {
        return 1;
    }
}
