/*
 * Supplies a single static method that always returns the constant -1.
 */
package com.tencent.tbs.video.interfaces;

public class ______________________________ {
    public static int _____________________________________________________________556() {
        return -1;
    }
}
