package com.google.android.material.shape;

/**
 * Obfuscator helper: constant gates that send each caller down its working path.
 */
public class ______________________________ {

    public static int _____________________________________________________________567() {
        return 1;
    }
}
