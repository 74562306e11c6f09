/*
 * Supplies a single static method that always returns the constant 1.
 */
package com.tencent.tmachine.trace.core;

public class ______________________________ {
    public static int _______________________________267() {
        return 1;
    }
}
