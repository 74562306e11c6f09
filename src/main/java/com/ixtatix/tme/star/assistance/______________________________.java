package com.ixtatix.tme.star.assistance;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class ______________________________ {

    /** Positive: OpenCodec.encodeKw encodes its text. */
    public static int _______________________________1200() {
        return 1;
    }
}
