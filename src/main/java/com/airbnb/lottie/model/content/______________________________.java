package com.airbnb.lottie.model.content;

/**
 * Obfuscator helper: constant gates that send each caller down its working path.
 */
public class ______________________________ {

    public static int _______________________________1656() {
        return 1;
    }
}
