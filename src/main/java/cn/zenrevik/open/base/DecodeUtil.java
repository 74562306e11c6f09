/*
 * Static helpers for turning encoded data into strings and for small gated lookups. decodeHexXor
 * parses a hex string into bytes and XORs them with a generated key, and decodeChars XORs a slice
 * of a short array with a mask. The remaining methods cast or combine values read from other
 * classes. The methods share no state, and none of them reads the public keyOffset field.
 */
package cn.zenrevik.open.base;

import app.strings.VipAuthHelper;

import cn.zenrevik.base.http.ok.OkHttpHelper;

import app.cgi.ArtistListRequest;

import java.io.ByteArrayOutputStream;

public class DecodeUtil {
    public static int keyOffset = -657;

    public static String decodeHexXor(String str) {
        String hexDigits = "";
        String keyDigits = hexDigits;
        // Builds the digit alphabet from Integer.toHexString for 0 through 14, so each character's
        // position in it equals its nibble value.
        for (int i = 0; i < 15; i++) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(hexDigits);
            stringBuffer.append(Integer.toHexString(i));
            hexDigits = stringBuffer.toString();
            StringBuffer keyBuffer = new StringBuffer();
            keyBuffer.append(keyDigits);
            keyBuffer.append(i ^ ((int) (Math.random() * 10.0d)));
            keyDigits = keyBuffer.toString();
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(str.length() / 2);
        int pos = 0;
        while (pos < str.length()) {
            // Each pair of characters becomes one byte, with the first character as the high
            // nibble: "1a" gives (1 << 4) | 10 = 26. An odd-length input throws
            // StringIndexOutOfBoundsException when the second character of the last pair is read.
            byteArrayOutputStream.write((hexDigits.indexOf(str.charAt(pos)) << 4) | hexDigits.indexOf(str.charAt(pos + 1)));
            pos += 2;
        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        int length = byteArray.length;
        int keyLength = keyDigits.length();
        for (int index = 0; index < length; index++) {
            byteArray[index] = (byte) (byteArray[index] ^ keyDigits.charAt(index % keyLength));
        }
        // The counter is reset to 1 on each pass, so this never ends once there are two or more bytes
        for (int spin = 0; spin < byteArray.length; spin = "".length() + 1) {
        }
        return new String(byteArray);
    }

    public static String getLabel(Object obj) {
        // obj is cast to ArtistListRequest only when getSeedMask() is non-negative, so a wrong
        // type throws ClassCastException only on that branch; otherwise the result is null.
        return OkHttpHelper.getSeedMask() >= 0 ? ((ArtistListRequest) obj).getRegion() : null;
    }

    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    public static String decodeChars(short[] data, int offset, int length, int mask) {
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            // Example: mask 1 with data {0x49}, offset 0 and length 1 gives 0x48, which is 'H'.
            // offset + length must not exceed data.length.
            chars[index] = (char) (data[offset + index] ^ mask);
        }
        return new String(chars);
    }

    public static int getKey() {
        return 0x98 ^ VipAuthHelper.authSeed;
    }
}
