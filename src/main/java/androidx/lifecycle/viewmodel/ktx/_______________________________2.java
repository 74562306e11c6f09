/*
 * Carries the same pair of string builders as its neighbour, plus guard methods. Each guard reads
 * an int from another class and returns a fixed text, a field or an enum constant only when that
 * int's sign passes. Otherwise it returns null. The hex builder draws a new random key per call,
 * so equal input need not give equal output.
 */
package androidx.lifecycle.viewmodel.ktx;

import app.book.CodecUtils;
import app.message.MessageDecoder;
import app.urls.UrlTable;

import cn.zenrevik.service.DownloadProxy;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

public class _______________________________2 {
    public static int _______________________________61 = -87;
    
    public static int _____________________________________________________________79() {
        // Reads UrlTable.urlSeed at each call rather than caching it.
        return 0xfffffc0a ^ UrlTable.urlSeed;
    }

    public static int _______________________________705(Object obj) {
        // A null argument throws NullPointerException.
        return obj.hashCode();
    }

    // XORs each short in the given range with the key
    public static String _______________________________706(short[] shortArray, int startIndex, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            int idx = i + startIndex;
            // The cast to char keeps the low 16 bits; an index past the array end throws.
            int ch = key ^ shortArray[idx];
            chars[i] = (char) ch;
        }
        return new String(chars);
    }

    // Parses hex digit pairs and XORs the bytes with a randomly generated digit string
    public static String _______________________________707(String hexString) {
        int index;
        String knownHexChars = "";
        String keyBuilder = "";
        int index2 = 0;
        do {
            // The break at index 15 is the real exit; the while condition stays true once a char
            // is appended, so this runs like a loop over 0 to 14.
            index = index2;
            if (index >= 15) {
                break;
            }
            knownHexChars = knownHexChars + Integer.toHexString(index);
            int randomValue = (int) (Math.random() * 10.0d);
            // Entries are (random 0-9)^index in decimal, e.g. 9^6 = 15 adds two digits, so key
            // length is 15 to 30.
            keyBuilder = keyBuilder + (randomValue ^ index);
            index2 = index + 1;
        } while (knownHexChars.length() > 0);
        ByteArrayOutputStream baos = new ByteArrayOutputStream(hexString.length() / 2);
        for (int i = 0; i < hexString.length(); i += 2) {
            int index1 = knownHexChars.indexOf(hexString.charAt(i));
            int index2a = knownHexChars.indexOf(hexString.charAt(i + 1));
            // Example "1a" gives 16|10 = 26; 'f', uppercase or other chars map to -1, and an odd
            // length makes charAt(i+1) throw.
            int combined = (index1 << 4) | index2a;
            baos.write(combined);
        }
        byte[] inputBytes = baos.toByteArray();
        int len = inputBytes.length;
        int keyLen = keyBuilder.length();
        for (int j = 0; j < len; j++) {
            int keyIndex = j % keyLen;
            char keyChar = keyBuilder.charAt(keyIndex);
            // Key chars are '0'..'9' (48-57) reused cyclically; byte 26 with '3' (51) gives 41.
            inputBytes[j] = (byte) (inputBytes[j] ^ keyChar);
        }
        int i = 0;
        while (i < inputBytes.length) {
            i = "".length() + 1;
        }
        // Bytes become text in the platform default charset.
        return new String(inputBytes);
    }

    /**
     * Returns the named child object only while CodecUtils.getKeyOffset() is at most 0, otherwise null.
     * jsonObj must be a JSONObject and key a String, or the cast throws.
     */
    public static JSONObject _______________________________708(Object jsonObj, Object key) {
        int code = CodecUtils.getKeyOffset();
        return code <= 0 ? ((JSONObject) jsonObj).optJSONObject((String) key) : null;
    }

    public static DownloadProxy.DownType _____________________________________________________________88() {
        // Calls _715 in the savedstate package, which XORs 0x257 with another class's field;
        // negative gives null, zero or positive gives PREFETCH.
        int code = androidx.lifecycle.viewmodel.savedstate._______________________________2._______________________________715();
        return code < 0 ? null : DownloadProxy.DownType.PREFETCH;
    }

    public static String _____________________________________________________________335() {
        int flag = MessageDecoder.keyByte();
        // Zero or positive keyByte returns the fixed label; only a negative one yields null.
        return flag >= 0 ? "getRadioListUrl:" : null;
    }
}
