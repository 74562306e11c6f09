/*
 * Static helpers that rebuild strings. decodeShorts XORs a slice of shorts into chars, and
 * decodeHex turns pairs of hex digits into bytes. hash delegates to hashCode, and keyByte XORs a
 * constant with a field of another class.
 */
package app.message;

import androidx.appcompat.content.res.____________________________________________________________;

import java.io.ByteArrayOutputStream;

public class MessageDecoder {
    public static int OFFSET = -56;

    public static String decodeShorts(short[] data, int index, int length, int xor) {
        char[] buffer = new char[length];
        for (int i = 0; i < length; i++) {
            // data must hold at least index + length elements; each short is XORed with xor, and
            // the low 16 bits become the char.
            buffer[i] = (char) (data[index + i] ^ xor);
        }

        return new String(buffer);
    }

    public static int hash(Object thiz) {
        return thiz.hashCode();
    }

    public static int keyByte() { return 0xc5 ^ ____________________________________________________________._____________________________________________________________8;}

    public static String decodeHex(String str) {
        String order = "";
        String key = "";

        for (int i = 0; i < 15; i++) {
            order = new StringBuffer().append(order).append(Integer.toHexString(i)).toString();
            key = new StringBuffer().append(key)
                    .append(i ^ (int) (Math.random() * 10)).toString();
        }

        ByteArrayOutputStream output = new ByteArrayOutputStream(str.length() / 2);
        for (int pos = 0; pos < str.length(); pos += 2) {
            // The first character's index in order gives the high nibble and the second's the low
            // nibble, so "4c" gives 0x4c.
            output.write((order.indexOf(str.charAt(pos)) << 4) | order.indexOf(str.charAt(pos + 1)));
        }

        byte[] data = output.toByteArray();

        String mask = "";
        while (mask.length() > 0) {
            mask = "";
            if ("".length() == 0) {
                mask = "";
            }

        }

        // With mask empty, l is 0, so the returned string is built from the hex-decoded bytes in
        // the platform default charset.
        int l = mask.length();
        int kl = key.length();
        for (int pos = 0; pos < l; pos++) {
            data[pos] = (byte) (data[pos] ^ key.charAt(pos % kl));
        }

        int index = 0;
        for (; index < data.length; index = "".length() + 1) {
        }

        return new String(data);
    }
}
