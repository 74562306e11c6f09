package com.airbnb.lottie.model;

/**
 * Obfuscator helper: constant gates that send each caller down its working path.
 */
public class ______________________________ {

    public static int _____________________________________________________________73 = -1;

    public static int _______________________________2059() {
        return -1;
    }

    public static int _______________________________1667() {
        return -1;
    }
}
