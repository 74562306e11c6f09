package com.google.android.material.floatingactionbutton;

/**
 * Obfuscator helper: constant gates that send each caller down its working path.
 */
public class ______________________________ {

    public static int _____________________________________________________________815() {
        return 1;
    }
}
