/*
 * Holds one public static int, initialised to a fixed constant written in hexadecimal.
 */
package com.lordaren.fireeye.crash.protocol.jce;

public class ______________________________ {
    public static int _______________________________298 = 0xfffffef0;
}
