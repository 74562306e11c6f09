package com.google.android.material.bottomsheet;

/**
 * Obfuscator helper: constant gates that send each caller down its working path.
 */
public class ____________________________________________________________ {

    public static int _______________________________213 = 0;

    public static int _______________________________1980() {
        return -1;
    }

    public static int _____________________________________________________________7() {
        return 1;
    }
}
