package com.bumptech.glide.load.resource;

/**
 * Obfuscator helper: constant gates that send each caller down its working path.
 */
public class ______________________________ {

    public static int _______________________________1689() {
        return 1;
    }
}
