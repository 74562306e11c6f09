/*
 * Supplies a single static method that always returns the constant 1.
 */
package com.tencent.tbs.video.interfaces;

public class ____________________________________________________________ {
    public static int _______________________________2075() {
        return 1;
    }
}
