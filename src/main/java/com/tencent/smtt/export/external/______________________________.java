/*
 * Supplies a single static method that always returns the constant 1.
 */
package com.tencent.smtt.export.external;

public class ______________________________ {
    public static int _______________________________2044() {
        return 1;
    }
}
