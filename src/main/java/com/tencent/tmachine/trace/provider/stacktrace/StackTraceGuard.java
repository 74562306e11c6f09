/*
 * Supplies a single static method that always returns the constant 1.
 */
package com.tencent.tmachine.trace.provider.stacktrace;

public class StackTraceGuard {
    public static int flag() {
        return 1;
    }
}
