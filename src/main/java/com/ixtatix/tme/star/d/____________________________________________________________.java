package com.ixtatix.tme.star.d;

/** Obfuscator helper: a mask constant mixed into a key. */
public class ____________________________________________________________ {
    public static int _____________________________________________________________88 = 0;
}
