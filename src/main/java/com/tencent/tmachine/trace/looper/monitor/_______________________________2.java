/*
 * Supplies a single static method that always returns the constant -1.
 */
package com.tencent.tmachine.trace.looper.monitor;

public class _______________________________2 {
    public static int _______________________________2107() {
        return -1;
    }
}
