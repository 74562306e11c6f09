package com.google.android.material.circularreveal.coordinatorlayout;

/**
 * Obfuscator helper: constant gates that send each caller down its working path.
 */
public class ______________________________ {

    public static int _______________________________217 = 0;

    public static int _______________________________537() {
        return -1;
    }

    public static int _______________________________1161() {
        return 1;
    }
}
