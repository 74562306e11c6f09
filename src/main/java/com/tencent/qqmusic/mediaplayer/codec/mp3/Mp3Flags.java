/*
 * Holds one public, non-final static int, initialised to 0, that any code may reassign.
 */
package com.tencent.qqmusic.mediaplayer.codec.mp3;

public class Mp3Flags {
    public static int seed = 0;
}
