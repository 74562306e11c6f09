package com.tencent.qqmusic.supersound;

/**
 * Obfuscator helper: values its callers test.
 */
public class SuperSoundHelper {
    public static int getSoundFlag() {
        return -1;
    }
}
