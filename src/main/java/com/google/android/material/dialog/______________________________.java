package com.google.android.material.dialog;

/**
 * Obfuscator helper: constant gates that send each caller down its working path.
 */
public class ______________________________ {

    /** LogStringCodec.getMagicB's mask (no caller reads the result). */
    public static int _______________________________219 = 0;

    public static int _____________________________________________________________152() {
        return 1;
    }

    public static int _______________________________575() {
        return 1;
    }
}
