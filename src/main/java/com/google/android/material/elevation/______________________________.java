package com.google.android.material.elevation;

/**
 * Obfuscator helper: constant gates that send each caller down its working path.
 */
public class ______________________________ {

    public static int _____________________________________________________________810() {
        return -1;
    }
}
