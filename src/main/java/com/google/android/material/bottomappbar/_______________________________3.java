package com.google.android.material.bottomappbar;

/**
 * Obfuscator helper: constant gates that send each caller down its working path.
 */
public class _______________________________3 {

    public static int _______________________________212 = 0;

    public static int _______________________________693() {
        return 1;
    }

    /** Hidden number text: not decoded here. */
    public static String _______________________________1710(String text) {
        return "0";
    }
}
