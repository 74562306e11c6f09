/*
 * Static helpers that turn encoded data into strings and read a value through a guarded cast.
 * decodeString reads its input two characters per byte through a table of hex digits, then XORs
 * the bytes with a key built from random digits. decodeShortArray XORs each short with one int
 * key. getSize and getMask combine a caller value or a constant with values read from other
 * classes.
 */
package app.codec3;

import com.tencent.smtt.export.external.interfaces.____________________________________________________________;

import app.stats.CountStat;

import java.io.ByteArrayOutputStream;

public class StringDecoder {
    public static int keyOffset = -707;
    /**
     * The CountStat cast runs only when the external check is zero or more, otherwise 0 is
     * returned; a non-CountStat argument throws ClassCastException on that path.
     */
    public static  int getSize(Object objecto) {
        if (androidx.constraintlayout.solver.______________________________._____________________________________________________________250()>= 0) {
            return ((CountStat) objecto).getOffset();
        } else {
            return 0;
        }
    }
    public static  int hashOf(Object objecto1) {
        return objecto1.hashCode();
    }
    public static  int getMask() {
        return 0x2fc ^ com.tencent.tmachine.trace.looper.monitor.______________________________._______________________________290;
    }

    public static  String decodeString(String obf) {
        String charsTable = "";
        String keyChars = "";
        int i = 0;

        while (i < 15) {
            charsTable += Integer.toHexString(i);
            keyChars += (int)(Math.random() * 10) ^ i;
            i++;
        }

        while (charsTable.length() > 0) {
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream(obf.length() / 2);
        int ptr = 0;

        // Each pair of characters becomes one byte, the first as the high nibble; an odd-length
        // input reads past its end and throws StringIndexOutOfBoundsException.
        while (ptr < obf.length()) {
            byte b = (byte) (
                ((charsTable.indexOf(obf.charAt(ptr)) << 4) | charsTable.indexOf(obf.charAt(ptr + 1)))
            );
            bos.write(b);
            ptr += 2;
        }

        byte[] data = bos.toByteArray();
        int dataLen = data.length;
        int keyLen = keyChars.length();

        i = 0;
        while (i < dataLen) {
            // Key characters repeat cyclically: byte i uses keyChars at i mod keyLen.
            data[i] ^= keyChars.charAt(i % keyLen);
            i++;
        }

        return new String(data);
    }

    public static  String getEmptyString() {
        if (____________________________________________________________._______________________________419() >= 0) {
            return "";
        } else {
            return null;
        }
    }
    /**
     * Char idx is key XOR the short at offset plus idx, kept to 16 bits; key 0x0001 and short
     * 0x0031 give 0x0030. Reading past the array end throws ArrayIndexOutOfBoundsException.
     */
    public static  String decodeShortArray(short[] encoded, int offset, int count, int key) {
        char[] chars = new char[count];
        int idx = 0;
        while (idx < count) {
            short src = encoded[offset + idx];
            int decoded = key ^ src;
            chars[idx] = (char) decoded;
            idx++;
        }
        return new String(chars);
    }
}
