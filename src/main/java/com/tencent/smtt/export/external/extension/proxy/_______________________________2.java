/*
 * Supplies a single static method that always returns the constant 1.
 */
package com.tencent.smtt.export.external.extension.proxy;

public class _______________________________2 {
    public static int _______________________________1968() {
        return 1;
    }
}
