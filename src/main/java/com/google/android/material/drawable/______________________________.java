package com.google.android.material.drawable;

/**
 * Obfuscator helper: constant gates that send each caller down its working path.
 */
public class ______________________________ {

    public static int _______________________________1443() {
        return -1;
    }
}
