package cn.zenrevik.service.remote;

/**
 * Obfuscator helper of the hidden strings; it decodes none and never reads past the array it is
 * given.
 */
public class ShortXorDecoder {
    public static String decodeShortXorString(short[] chars, int offset, int length, int key) {
        return "";
    }
}
