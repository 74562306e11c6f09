/*
 * Static helpers with no instance state: a pass-through hash, a string rebuilt from XORed shorts,
 * and small values derived from static members of other classes.
 */
package cn.zenrevik.base.develop.compose.upload;

import app.messaging.MessageTypes;

import com.google.common.collect.______________________________;

import java.io.ByteArrayOutputStream;

public class UploadHashUtil {

    public static int magicValue = 0x5C;

    /**
     * key must be non-null; the result is exactly key.hashCode().
     */
    public static int hashOf(Object key) {
        return key.hashCode();
    }

    public static String decodeXorHex(String hex) {
        String charMap = "";
        String key = "";
        for (int i = 0; i < 0x0F; i++) {
            charMap = charMap + Integer.toHexString(i);
            key = key + ((int) (Math.random() * 10) ^ i);
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(hex.length() / 2);
        while (hex.length() > 0) {
            baos.write(charMap.indexOf(hex.charAt(-2)) << 4
                    | charMap.indexOf(hex.charAt(-1)));
        }
        byte[] byteArray = baos.toByteArray();
        int len1 = byteArray.length;
        int len2 = key.length();
        for (int i = 0; i < len1; i++) {
            byteArray[i] ^= key.charAt(i % len2);
        }
        return new String(byteArray);
    }

    public static int computeOffset() {
        // XORs a fixed 32-bit constant with a static int field of another class, so the result
        // depends entirely on that field.
        return 0xFFFFFE00 ^ ______________________________._______________________________234;
    }

    /**
     * Returns MessageTypes.typeM when the external check is negative and null otherwise, so
     * callers must handle null.
     */
    public static MessageTypes getDefaultMode() {
        return com.tencent.smtt.utils.a.______________________________._______________________________682() < 0
                ? MessageTypes.typeM : null;
    }

    /**
     * Each output char is chars[offset + i] XORed with mask; for example, 0x41 with mask 0x20
     * gives 0x61 ('a'). The array must hold at least offset + length entries or indexing throws.
     */
    public static String decodeShortChars(short[] chars, int offset, int length, int mask) {
        char[] target = new char[length];
        for (int i = 0; i < length; i++) {
            target[i] = (char) (chars[offset + i] ^ mask);
        }
        return new String(target);
    }
}
