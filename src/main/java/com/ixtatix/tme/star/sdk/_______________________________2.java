/*
 * Holds one public static int, initialised to a fixed constant written in hexadecimal.
 */
package com.ixtatix.tme.star.sdk;

public class _______________________________2 {
    public static int _______________________________247 = 0xfffffd01;
}
