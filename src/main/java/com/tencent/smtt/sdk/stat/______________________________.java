/*
 * Supplies a single static method that always returns the constant -1.
 */
package com.tencent.smtt.sdk.stat;

public class ______________________________ {
    public static int _______________________________275() {
        return -1;
    }
}
