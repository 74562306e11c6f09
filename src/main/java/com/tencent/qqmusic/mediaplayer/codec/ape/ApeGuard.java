/*
 * Supplies one static method that returns the fixed value 1 without computing anything.
 */
package com.tencent.qqmusic.mediaplayer.codec.ape;

public class ApeGuard {
    public static int computeHash() {
        return 1;
    }
}
