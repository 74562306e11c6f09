/*
 * Supplies a single static method that always returns the constant -1.
 */
package com.lordaren.fireeye.memory;

public class ______________________________ {
    public static int _______________________________2196() {
        return -1;
    }
}
