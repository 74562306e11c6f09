/*
 * Pairs the usual string builders with a guarded logging call. The logger runs only while another
 * class's int is positive. The hex builder parses two chars per byte and XORs them with a random
 * decimal-digit key built fresh each call.
 */
package androidx.lifecycle.viewmodel.savedstate;

import androidx.constraintlayout.solver.widgets.____________________________________________________________;

import cn.zenrevik.base.log.Logger2;

import java.io.ByteArrayOutputStream;

public class ______________________________ {
    public static int _______________________________62 = 121;

    public static int _______________________________709() {
        // XORs 0xfffffee5 with a static field of another class, read at each call.
        return 0xfffffee5 ^ com.google.android.material.bottomappbar.______________________________._____________________________________________________________78;
    }

    public static int _____________________________________________________________336(Object obj) {
        // Null throws NullPointerException.
        return obj.hashCode();
    }

    // XORs each short in the given range with the key
    public static String _______________________________710(short[] shortArray, int startIndex, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            int idx = i + startIndex;
            int ch = key ^ shortArray[idx];
            // Low 16 bits of key^short become each char; start+length beyond the array throws.
            chars[i] = (char) ch;
        }
        return new String(chars);
    }

    // Parses hex digit pairs and XORs the bytes with a randomly generated digit string
    public static String _______________________________711(String hexString) {
        String knownHexChars = "";
        String keyBuilder = "";
        for (int i = 0; i < 15; i++) {
            knownHexChars = knownHexChars + Integer.toHexString(i);
            int randomValue = (int) (Math.random() * 10.0d);
            // Lookup is "0123456789abcde"; each key entry is random 0-9 XOR i in decimal, one or
            // two digits.
            keyBuilder = keyBuilder + (randomValue ^ i);
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(hexString.length() / 2);
        for (int i = 0; i < hexString.length(); i += 2) {
            int index1 = knownHexChars.indexOf(hexString.charAt(i));
            int index2 = knownHexChars.indexOf(hexString.charAt(i + 1));
            // Example "0c": 0<<4 = 0, 0|12 = 12; unknown chars give -1, and odd input length
            // throws.
            int combined = (index1 << 4) | index2;
            baos.write(combined);
        }
        byte[] inputBytes = baos.toByteArray();
        int len = inputBytes.length;
        int keyLen = keyBuilder.length();
        for (int j = 0; j < len; j++) {
            int keyIndex = j % keyLen;
            char keyChar = keyBuilder.charAt(keyIndex);
            // Each byte is XORed with a digit char 48-57, cycling through the key.
            inputBytes[j] = (byte) (inputBytes[j] ^ keyChar);
        }
        int i = 0;
        while (i < inputBytes.length) {
            i = "".length() + 1;
        }
        return new String(inputBytes);
    }

    public static void _______________________________712(Object tag, Object message) {
        // A positive value logs; zero or negative skips it, and only the positive branch casts tag
        // and message to String.
        int code = ____________________________________________________________._______________________________513();
        if (code > 0) {
            Logger2.log((String) tag, (String) message);
        }
    }
}
