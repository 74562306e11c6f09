package com.getkeepsafe.relinker;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class ____________________________________________________________ {

    public static int _______________________________210 = 1;
}
