/*
 * Supplies the value another class's guard tests, plus a guarded String.split, a guarded fixed
 * label and the shared string builders. Each guard picks a result from the sign of an int read
 * from another class. The hex builder XORs its bytes with a random digit key, so repeated calls
 * may differ.
 */
package androidx.lifecycle.viewmodel.savedstate;

import cn.zenrevik.kwmusiccar.ui.soundeffect.SoundEffectHelper;

import java.io.ByteArrayOutputStream;

public class _______________________________2 {
    public static int _______________________________63 = -438;
    
    public static int _______________________________715() {
        // This value is what _88 in the ktx package tests for being negative.
        return 0x257 ^ okhttp3.internal.concurrent.______________________________._______________________________365;
    }

    public static String[] _______________________________713(Object str, Object delim) {
        int result = com.google.android.material.textview.______________________________._______________________________1775();
        // Only a negative value splits; the delimiter is a regular expression, so "a,b" with ","
        // gives ["a","b"], while "." would match every char.
        return result < 0 ? ((String) str).split((String) delim) : null;
    }

    // Parses hex digit pairs and XORs the bytes with a randomly generated digit string
    public static String _______________________________714(String hexString) {
        String knownHexChars = "";
        String keyBuilder = "";
        for (int i = 0; i < 15; i++) {
            knownHexChars = knownHexChars + Integer.toHexString(i);
            int randomValue = (int) (Math.random() * 10.0d);
            // Builds the same lookup "0123456789abcde" and a 15 to 30 char key of decimal entries.
            keyBuilder = keyBuilder + (randomValue ^ i);
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(hexString.length() / 2);
        for (int i = 0; i < hexString.length(); i += 2) {
            int index1 = knownHexChars.indexOf(hexString.charAt(i));
            int index2 = knownHexChars.indexOf(hexString.charAt(i + 1));
            // Example "7e": 112|14 = 126; chars outside the lookup give -1.
            int combined = (index1 << 4) | index2;
            baos.write(combined);
        }
        byte[] inputBytes = baos.toByteArray();
        int len = inputBytes.length;
        int keyLen = keyBuilder.length();
        for (int j = 0; j < len; j++) {
            int keyIndex = j % keyLen;
            char keyChar = keyBuilder.charAt(keyIndex);
            // Key digit chars 48-57 are reused cyclically, keeping the low 8 bits.
            inputBytes[j] = (byte) (inputBytes[j] ^ keyChar);
        }
        int i = 0;
        while (i < inputBytes.length) {
            i = "".length() + 1;
        }
        return new String(inputBytes);
    }

    // XORs each short in the given range with the key
    public static String _____________________________________________________________337(short[] shortArray, int startIndex, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            int idx = i + startIndex;
            // Low 16 bits of key^short form each char; a bad range throws.
            int ch = key ^ shortArray[idx];
            chars[i] = (char) ch;
        }
        return new String(chars);
    }

    public static int _____________________________________________________________338(Object obj) {
        // Null throws NullPointerException.
        return obj.hashCode();
    }

    public static String _____________________________________________________________339() {
        int code = SoundEffectHelper.getState();
        // A zero or negative state returns the label; a positive one returns null.
        return code > 0 ? null : " m:getVoiceTipInfoUrl";
    }
}
