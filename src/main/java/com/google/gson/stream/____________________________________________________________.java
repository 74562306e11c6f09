package com.google.gson.stream;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class ____________________________________________________________ {

    public static int _______________________________1802() {
        return -1;
    }
}
