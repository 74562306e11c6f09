/*
 * Supplies a single static method that always returns the constant 1.
 */
package com.tencent.smtt.sdk.ui.dialog;

public class ____________________________________________________________ {
    public static int _______________________________1870() {
        return 1;
    }
}
