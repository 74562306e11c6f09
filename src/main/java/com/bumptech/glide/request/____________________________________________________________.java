package com.bumptech.glide.request;

/**
 * Obfuscator helper: constant gates that send each caller down its working path.
 */
public class ____________________________________________________________ {

    public static int _____________________________________________________________786() {
        return -1;
    }

    public static <T> java.util.List<T> _______________________________1697(java.util.List<T> list) {
        return list;
    }
}
