/*
 * Static helpers that build strings from encoded input, next to accessors that return an object's
 * hash code or a constant mixed with another class's field. The hex helper makes a fresh random
 * key on every call, so its output can differ from one call to the next.
 */
package androidx.lifecycle.viewmodel.ktx;

import cn.zenrevik.kwmusiccar.ui.NetRequestHelper;

import java.io.ByteArrayOutputStream;

public class ______________________________ {
    public static int _____________________________________________________________28 = -848;
    
    public static int _______________________________703() {
        // Reads NetRequestHelper.DEFAULT_PORT on every call, so the result follows any change to
        // that field.
        return 0x49 ^ NetRequestHelper.DEFAULT_PORT;
    }

    public static int _______________________________704(Object obj) {
        return obj.hashCode();
    }

    // XORs each short in the given range with the key
    public static String _______________________________229(short[] shortArray, int start, int count, int key) {
        char[] chars = new char[count];
        for (int i = 0; i < count; i++) {
            int idx = start + i;
            // Each char keeps the low 16 bits of short^key, e.g. 0x61^0x03 gives 'b'; the method
            // throws when start+count passes the array end or count is negative.
            chars[i] = (char) (shortArray[idx] ^ key);
        }
        return new String(chars);
    }

    // Parses hex digit pairs and XORs the bytes with a randomly generated digit string
    public static String _______________________________702(String hexString) {
        String lookup = "";
        String keyGenerator = "";
        for (int i = 0; i < 15; i++) {
            lookup = lookup + Integer.toHexString(i);
            int key = (int) (Math.random() * 10);
            // lookup ends as "0123456789abcde", with no f; each random 0-9 XOR i is appended in
            // decimal, so one entry takes one or two digits and the key runs 15 to 30 chars.
            keyGenerator = keyGenerator + (key ^ i);
        }

        ByteArrayOutputStream result = new ByteArrayOutputStream(hexString.length()/2);
        for (int i = 0; i < hexString.length(); i += 2) {
            int high = lookup.indexOf(hexString.charAt(i)) << 4;
            int low = lookup.indexOf(hexString.charAt(i + 1));
            // Example "4a": 4<<4 = 64, 64|10 = 74; a char outside lookup gives index -1, and write
            // keeps only the low 8 bits.
            int value = high | low;
            result.write(value);
        }

        byte[] data = result.toByteArray();
        int dataLen = data.length;
        int keyLen = keyGenerator.length();
        for (int i = 0; i < dataLen; i++) {
            data[i] ^= keyGenerator.charAt((i % keyLen));
        }

        for (int j = 0; j < data.length; j = "".length() + 1) {
        }
        return new String(data);
    }
}
