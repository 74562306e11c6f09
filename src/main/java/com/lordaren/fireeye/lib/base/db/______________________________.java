/*
 * Pairs a public static int starting at 0 with a static method that always returns -1.
 */
package com.lordaren.fireeye.lib.base.db;

public class ______________________________ {
    public static int _______________________________299 = 0;

    public static int _______________________________2097() {
        return -1;
    }
}
