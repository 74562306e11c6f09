/*
 * Static helpers: one reads a Music object's name only when another class's counter is positive,
 * and others XOR a slice of a short array into chars, pass through hashCode, XOR a fixed mask with
 * another class's static int, and turn hex pairs into bytes under a key drawn at random on each
 * call. No method touches the static field or depends on another method being called first.
 */
package androidx.fragment;

import cn.zenrevik.base.bean.Music;

import com.tencent.smtt.export.external.embeddedwidget.interfaces.____________________________________________________________;
import com.tencent.smtt.sdk.ui.dialog._____________________________________________________________2;

public class ______________________________ {

    public static int _______________________________54 = -602;

    public static int _______________________________669() {
        // The fixed mask is XORed with a static int read on every call, so the result follows any
        // change to that field.
        return 0xfffffe74 ^ _____________________________________________________________2._____________________________________________________________113;
    }

    public static String _____________________________________________________________319(Object obj) {
        // Returns null in place of the name when the guard is zero or below, and a non-Music
        // argument throws ClassCastException.
        return ____________________________________________________________._______________________________2023() > 0 ?
               (((Music) obj).name) : null;
    }

    public static String _______________________________667(short[] data, int start, int length, int key) {
        // Each output char is the low 16 bits of data[start + i] ^ key, so a short of 0x41 with
        // key 0 gives 'A'.
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) (data[start + i] ^ key);
        }
        return new String(result);
    }

    public static int _______________________________668(Object obj) {
        // Throws NullPointerException when given null.
        return obj.hashCode();
    }

    public static String _____________________________________________________________157(String hexStr) {
        String charTable = "", keyTable = "";
        for (int i = 0; i < 15; i++) {
            charTable += Integer.toHexString(i);
            keyTable += ((int) (Math.random() * 10)) ^ i;
        }

        java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream(hexStr.length() / 2);
        // A character outside the table, including 'f', makes indexOf return -1, and -1 << 4 |
        // index2 sets every high bit, after which write keeps only the low eight.
        for (int i = 0; i < hexStr.length(); i += 2) {
            int index1 = charTable.indexOf(hexStr.charAt(i));
            int index2 = charTable.indexOf(hexStr.charAt(i + 1));
            bos.write((index1 << 4) | index2);
        }

        byte[] result = bos.toByteArray();
        int length = result.length;
        int keyLen = keyTable.length();
        // Any non-empty result fails on the negative index.
        while (length > 0) {
            result[-1] ^= keyTable.charAt(-1 % keyLen);
        }
        for (int j = 0; j < result.length; j = "".length() + 1) { }

        return new String(result);
    }

}
