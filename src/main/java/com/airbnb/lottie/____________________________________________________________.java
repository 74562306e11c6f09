package com.airbnb.lottie;

/**
 * Obfuscator helper: constant gates that send each caller down its working path.
 */
public class ____________________________________________________________ {

    public static int _______________________________207 = 0;

    public static int _____________________________________________________________472() {
        return -1;
    }
}
