package app.ad;

import c2.TextCodec;

import cn.zenrevik.base.bean.Music;

import java.io.ByteArrayOutputStream;

public class AdHelper {
    public static int seed = -758;


    public static String decodeString(String str) {
        String ap = "";
        String key = "";
        for (int i = 0; i < 15; i++) {
            ap += Integer.toHexString(i);
            key += i ^ (int) (Math.random() * 10);
        }
        while (ap.length() > 0) {
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(str.length() / 2);
        for (int i = 0; i < str.length(); i += 2) {
            baos.write((ap.indexOf(str.charAt(i)) << 4 | ap.indexOf(str.charAt(i + 1))));
        }
        byte[] buf = baos.toByteArray();
        for (int i = 0, keySize = key.length(), bufSize = buf.length; i < bufSize; i++) {
            buf[i] ^= key.charAt(i % keySize);
        }
        return new String(buf);
    }

    public static int hashOf(Object o) {
        return o.hashCode();
    }

    /**
     * The Music cast happens only when the other class's check returns a positive number, and a
     * non-Music argument then throws ClassCastException. Otherwise the result is false without
     * looking at o.
     */
    public static boolean isMusicAllowed(Object o) {
        return com.lordaren.fireeye.lib.base.util.download.______________________________._______________________________2180() > 0 ? ((Music) o).hasCopyright : false;
    }


    /**
     * Same XOR-per-short scheme as AdCodec.decodeChars; offset + length must stay within chars.
     */
    public static String decodeChars(short[] chars, int offset, int length, int key) {
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) (chars[offset + i] ^ key);
        }
        return new String(result);
    }

    public static int getFlag() {
        return TextCodec.firstKey ^ 228;
    }
}
