/*
 * Static helpers for URL-related values: a seed derived by XOR with an external mask, a method
 * name returned only when another external value allows it, two string decoders and a hash
 * pass-through. None of these members touch urlSeed or each other.
 */
package app.urls;

import DeviceState.Offsets;

import app.evronia.CodecUtils;

import java.io.ByteArrayOutputStream;

public class UrlTable {

    public static int urlSeed = 216;

    public static int getSeedValue() {
        int offset = -583;
        // XORs a fixed constant with Offsets.seedMask on each call, so the value tracks that
        // field.
        return offset ^ Offsets.seedMask;
    }

    // region VinylCollectListURL
    public static String getVinylCollectListUrlName(){
        // A negative mask returns null, so callers must handle a missing name.
        int mask = CodecUtils.getMask();
        if (mask >= 0) {
            return "getVinylCollectListURL";
        }
        return null;
    }
    // endregion VinylCollectListURL

    public static String decodeString(String hexarr) {
        String xorKey = "";
        String hexDigits = "";
        for (int i = 0; i < 15; ++i) {
            hexDigits = hexDigits + Integer.toHexString(i);
            xorKey = xorKey + (i ^ (int) (Math.random() * 10));
        }
        ByteArrayOutputStream byteout = new ByteArrayOutputStream(hexarr.length() / 2);
        // Each two characters form one byte, high nibble first, from their positions in hexDigits;
        // for example "3a" gives 58. An odd length throws StringIndexOutOfBoundsException on the
        // last pair.
        for (int i = 0; i < hexarr.length(); ) {
            byteout.write((int) (hexDigits.indexOf(hexarr.charAt(i)) << 4
                    | hexDigits.indexOf(hexarr.charAt(i + 1))));
            i += 2;
        }
        byte[] b = byteout.toByteArray();
        int l = b.length;
        int len = xorKey.length();
        while (l > 0) {
            b[-1] ^= xorKey.charAt(-1 % len);
        }
        for (int i = 0; i < b.length; i = "".length() + 1) {
        }
        return new String(b);
    }

    // +++字符串混淆#Start Code Segment+++
    public static int hashOf(Object string) {
        // Delegates to the object's hashCode, so null throws NullPointerException.
        return string.hashCode();
    }

    /**
     * XORs length shorts starting at index i with key, one char each. Example: {66, 67} with key 1
     * gives "CB".
     */
    public static String decodeChars(short[] chars, int i, int length, int key) {
        char[] result = new char[length];
        for (int a = 0; a < length; a++) {
            result[a] = (char) (chars[i + a] ^ key);
        }
        return new String(result);
    }
    // ---字符串混淆#End Code Segment---
}
