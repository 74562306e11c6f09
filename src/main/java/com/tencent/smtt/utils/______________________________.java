/*
 * Supplies a single static method that always returns the constant 1.
 */
package com.tencent.smtt.utils;

public class ______________________________ {
    public static int _____________________________________________________________937() {
        return 1;
    }
}
