package com.google.android.material.theme;

/**
 * Obfuscator helper: constant gates that send each caller down its working path.
 */
public class ______________________________ {

    public static int _______________________________107() {
        return 1;
    }
}
