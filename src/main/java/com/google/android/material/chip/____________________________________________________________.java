package com.google.android.material.chip;

/**
 * Obfuscator helper: constant gates that send each caller down its working path.
 */
public class ____________________________________________________________ {

    public static int _______________________________216 = 0;

    public static int _______________________________1724() {
        return -1;
    }
}
