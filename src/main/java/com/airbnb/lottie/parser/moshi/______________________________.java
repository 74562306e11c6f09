package com.airbnb.lottie.parser.moshi;

/**
 * Obfuscator helper: constant gates that send each caller down its working path.
 */
public class ______________________________ {

    public static int _______________________________206 = -1;

    public static int _____________________________________________________________779() {
        return -1;
    }
}
