/*
 * Supplies a single static method that always returns the constant 1.
 */
package com.lordaren.fireeye.memory.analysis;

public class ____________________________________________________________ {
    public static int _______________________________2184() {
        return 1;
    }
}
