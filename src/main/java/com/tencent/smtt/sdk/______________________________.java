/*
 * Supplies a single static method that always returns the constant -1.
 */
package com.tencent.smtt.sdk;

public class ______________________________ {
    public static int _______________________________2059() {
        return -1;
    }
}
