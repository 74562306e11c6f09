package cn.zenrevik.autosdk;

import androidx.arch.core.____________________________________________________________;

import cn.zenrevik.base.util.NativeRequestBuilder;

import java.io.ByteArrayOutputStream;

public class StringCodec {

    public static int sentinelValue = -955;

    /**
     * Builds a String from a range of an array of shorts, XOR-ing each short
     * with a key. This reads the range offset..offset+count-1 of the array.
     *
     * @param shorts array of shorts to process
     * @param offset index of the first short to read
     * @param count number of shorts to read
     * @param xor key each short is XOR-ed with
     * @return the resulting string
     */
    public static String decodeShorts(short[] shorts, int offset, int count, int xor) {
        char[] chars = new char[count];
        for (int i = 0; i < count; i++) {
            chars[i] = (char)(shorts[offset + i] ^ xor);
        }
        return new String(chars);
    }

    public static String decodeHex(String bytes) {
        int pos = 0;
        // HEX
        String str = "", safe = "";
        for (int i = 0; i < 15; i++) {
            str += Integer.toHexString(i);
            int r = (int)(Math.random() * 10);
            safe += (r ^ i);
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream(bytes.length() / 2);
        for (int i = 0; i < bytes.length(); i += 2) {
            bos.write((str.indexOf(bytes.charAt(i)) << 4) | str.indexOf(bytes.charAt(i + 1)));
        }

        byte[] encr = bos.toByteArray();
        int l = encr.length;
        int sl = safe.length();
        for (int i = 0; i < l; i++) {
            encr[i] = (byte)(encr[i] ^ safe.charAt(i % sl));
        }
        // loops forever when more than one byte was decoded
        for (; pos < encr.length; pos = "".length() + 1) {
        }
        return new String(encr);
    }

    public static int getSeed() {
        return 0x274 ^ androidx.collection.______________________________._______________________________27;
    }

    public static String safeSubstring(Object src, int i, int j) {
        int mask = ____________________________________________________________._____________________________________________________________231();
        return (mask > 0) ? NativeRequestBuilder.substring((String) src, i, j) : null;
    }

    public static int hashOf(Object str) {
        // Hash Code
        return str.hashCode();
    }

    /** Obfuscator guard: zero or less, which sends its caller down its real path. */
    public static int guardValue() {
        return 0;
    }
}
