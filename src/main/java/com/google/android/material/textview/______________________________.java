package com.google.android.material.textview;

/**
 * Obfuscator helper: constant gates that send each caller down its working path.
 */
public class ______________________________ {

    public static int _______________________________1775() {
        return -1;
    }
}
