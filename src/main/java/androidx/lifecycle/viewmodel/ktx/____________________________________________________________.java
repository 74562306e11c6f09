/*
 * Holds the same short-array and hex string builders as its siblings, plus a guarded read of
 * AuthInfo. That guard returns a bean field only while another class's int is positive. The hex
 * builder XORs parsed bytes with a random digit key made anew on each call.
 */
package androidx.lifecycle.viewmodel.ktx;

import app.parser4.StringDecoder;

import cn.zenrevik.unkeep.vip.bean.AuthInfo;

import java.io.ByteArrayOutputStream;

public class ____________________________________________________________ {
    public static int _____________________________________________________________27 = 368;
    
    public static int _____________________________________________________________334() {
        // Reads StringDecoder.MAGIC_A on every call.
        return 0x165 ^ StringDecoder.MAGIC_A;
    }

    public static double _______________________________700(Object bean) {
        int code = com.google.android.material.floatingactionbutton.______________________________._____________________________________________________________815();
        // Only the positive branch casts bean, so a non-AuthInfo argument throws only there; zero
        // or negative gives 0.0 without touching it, and the register time is widened to double.
        return code > 0 ? ((AuthInfo) bean).getRegisterTime() : 0.0d;
    }

    public static int _______________________________701(Object obj) {
        return obj.hashCode();
    }

    // XORs each short in the given range with the key
    public static String _____________________________________________________________333(short[] shortArray, int startIndex, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            int idx = i + startIndex;
            // Each char keeps the low 16 bits of key^short; an out-of-range slice throws.
            int ch = key ^ shortArray[idx];
            chars[i] = (char) ch;
        }
        return new String(chars);
    }

    // Parses hex digit pairs and XORs the bytes with a randomly generated digit string
    public static String _______________________________699(String hexStr) {
        int index;
        String knownHexChars = "";
        String keyBuilder = "";
        for (int i = 0; i < 15; i++) {
            knownHexChars = knownHexChars + Integer.toHexString(i);
            int randomValue = (int) (Math.random() * 10.0d);
            // The lookup becomes "0123456789abcde"; each one- or two-digit decimal key entry makes
            // the key 15 to 30 chars.
            keyBuilder = keyBuilder + (randomValue ^ i);
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(hexStr.length() / 2);
        int index2 = 0;
        do {
            index = index2;
            // The break is the exit for every input: an empty string stops at once, and the while
            // condition stays true for any other.
            if (index >= hexStr.length()) {
                break;
            }
            int index1 = knownHexChars.indexOf(hexStr.charAt(index));
            int index2a = knownHexChars.indexOf(hexStr.charAt(index + 1));
            // Example "2f": 'f' is missing from lookup so its index is -1, and 32|-1 = -1, written
            // as byte 0xFF; an odd length throws at index+1.
            int combined = (index1 << 4) | index2a;
            baos.write(combined);
            index2 = index + 2;
        } while (hexStr.length() > 0);
        byte[] inputBytes = baos.toByteArray();
        int len = inputBytes.length;
        int keyLen = keyBuilder.length();
        for (int j = 0; j < len; j++) {
            int keyIndex = j % keyLen;
            char keyChar = keyBuilder.charAt(keyIndex);
            // Key digits are XORed cyclically; only the low 8 bits are kept.
            inputBytes[j] = (byte) (inputBytes[j] ^ keyChar);
        }
        return new String(inputBytes);
    }
}
