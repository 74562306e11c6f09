/*
 * Supplies a single static method that always returns the constant -1.
 */
package com.tencent.smtt.export.external;

public class ____________________________________________________________ {
    public static int _______________________________2040() {
        return -1;
    }
}
