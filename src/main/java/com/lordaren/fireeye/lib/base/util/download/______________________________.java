/*
 * Supplies a single static method that always returns the constant 1.
 */
package com.lordaren.fireeye.lib.base.util.download;

public class ______________________________ {
    public static int _______________________________2180() {
        return 1;
    }
}
