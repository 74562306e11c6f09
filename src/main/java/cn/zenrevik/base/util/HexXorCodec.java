/*
 * Decoders matching those in CipherUtil: a hex decoder whose XOR pass is bounded by the length of
 * a local string, a short-array XOR decoder, and small accessors that either return a value or
 * null depending on a number from another class.
 */
package cn.zenrevik.base.util;

import app.cgi.AffixRequest;

import cn.zenrevik.unkeep.mod.list.ModListConstants;

import com.google.gson.stream.____________________________________________________________;

import java.io.ByteArrayOutputStream;

public class HexXorCodec {
    public static int seedValue = 337;

    public static String decodeHexXorLegacy(String animeInfo) {
        int i = 0;
        String data = "";
        String key = "";
        // data collects the hex digits of 0 to 14 in order and serves as the digit lookup table.
        // key gets the decimal text of a random digit XORed with j on each step.
        for (int j = 0; j < 15; j++) {
            data = new StringBuffer().append(data).append(Integer.toHexString(j)).toString();
            key = new StringBuffer().append(key).append((int) (Math.random() * 10.0d) ^ j).toString();
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(animeInfo.length() / 2);
        // Two characters make one byte, high nibble first, so the input must have even length.
        for (int j = 0; j < animeInfo.length(); j += 2) {
            baos.write((data.indexOf(animeInfo.charAt(j)) << 4) | data.indexOf(animeInfo.charAt(j + 1)));
        }
        byte[] array = baos.toByteArray();
        String filler = "";
        while (filler.length() > 0) {
            filler = "";
            if ("".length() == 0) {
                filler = "";
            }
        }
        // filler starts empty and the loop above never runs its body, so length is 0. The XOR loop
        // below therefore leaves the bytes exactly as decoded from hex.
        int length = filler.length();
        int keyLen = key.length();
        for (int i2 = 0; i2 < length; i2++) {
            array[i2] = (byte) (array[i2] ^ key.charAt(i2 % keyLen));
        }
        // never ends for more than one byte: i stays at 1
        while (i < array.length) {
            i = "".length() + 1;
        }
        return new String(array);
    }

    public static String decodeShortArrayLegacy(short[] src, int i, int length, int k) {
        char[] c = new char[length];
        for (int j = 0; j < length; j++) {
            // No 65535 mask is applied, but the char cast keeps the low 16 bits anyway, so results
            // match CipherUtil.decodeShorts.
            c[j] = (char) ((short) (src[i + j] ^ k));
        }
        return new String(c);
    }

    public static int hashCodeOf(Object o) {
        return o.hashCode();
    }

    public static String requestString(Object request) {
        // Returns the request URL only when that method returns zero or less, otherwise null.
        // request must be an AffixRequest.
        return ____________________________________________________________._______________________________1802() <= 0
                ? ((AffixRequest) request).getUrl() : null;
    }

    public static int xorMaskedValue() {
        // 0x393, which is 915, is XORed with ModListConstants.SEED.
        return 0x393 ^ ModListConstants.SEED;
    }

    /** Positive: DialogChargeUtils.getAuthList reads the task's chapters. */
    public static int getMagicNumberLegacy() {
        return 1;
    }
}
