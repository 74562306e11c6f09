package com.bumptech.glide.load.engine;

/**
 * Obfuscator helper: constant gates that send each caller down its working path.
 */
public class ____________________________________________________________ {

    public static int _______________________________1650() {
        return -1;
    }

    public static int _______________________________873() {
        return -1;
    }

    /** Hidden text: not decoded here. */
    public static String _____________________________________________________________782(short[] data, int start, int length, int key) {
        return "";
    }
}
