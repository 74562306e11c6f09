/*
 * Supplies a single static method that always returns the constant -1.
 */
package com.tencent.qqmusic.mediaplayer.network;

public class NetworkFlags {
    public static int value() {
        return -1;
    }
}
