package com.airbnb.lottie.model;

/**
 * Obfuscator helper: constant gates that send each caller down its working path.
 */
public class ____________________________________________________________ {

    public static int _______________________________1662() {
        return -1;
    }
}
