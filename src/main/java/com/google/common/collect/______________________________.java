package com.google.common.collect;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class ______________________________ {

    public static int _______________________________1049() {
        return 1;
    }

    public static int _______________________________234 = 1;
}
