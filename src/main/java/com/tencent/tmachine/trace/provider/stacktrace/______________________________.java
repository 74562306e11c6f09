/*
 * Supplies a single static method that always returns the constant 1.
 */
package com.tencent.tmachine.trace.provider.stacktrace;

public class ______________________________ {
    public static int _______________________________2111() {
        return 1;
    }
}
