/*
 * Static helpers whose results depend on outside values. getMarker and getDefaultQuality return a
 * fixed value or null depending on a guard check, getMaskValue XORs a constant with
 * QukuCipherUtil.defaultSeed, and xorShortsToString turns a slice of shorts into text.
 */
package cn.zenrevik.base.bean.online;

import cn.zenrevik.base.bean.MusicQuality;
import cn.zenrevik.changtingkit.config.ConfigUtils;
import cn.zenrevik.unkeep.mod.quku.QukuCipherUtil;

import java.io.ByteArrayOutputStream;

public class QualityDecoder {
    /**
     * Public and not final, and not read by any method in this class.
     */
    public static int offsetKey = 177;

    /**
     * Returns "*" only when the guard call is negative, otherwise null, which callers must handle.
     */
    public static String getMarker() {
        if (androidx.cursoradapter.widget.______________________________._____________________________________________________________200() < 0) {
            return "*";
        }
        return null;
    }

    public static String decodeHexXor(String hexStr) {
        String alphabet = "";
        String pool = "";
        for (int index = 0; index < 15; index++) {
            alphabet = new StringBuffer(String.valueOf(alphabet)).append(Integer.toHexString(index)).toString();
            pool = new StringBuffer(String.valueOf(pool)).append(index ^ ((int) (Math.random() * ((double) 10)))).toString();
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(hexStr.length() / 2);
        int index2 = 0;
        while (index2 < hexStr.length()) {
            baos.write((byte) ((alphabet.indexOf(hexStr.charAt(index2)) << 4) | alphabet.indexOf(hexStr.charAt(index2 + 1))));
            index2 += 2;
        }
        byte[] data = baos.toByteArray();
        String keyStr = "";
        while (true) {
            if (keyStr.length() <= 0) {
                break;
            } else if ("".length() == 0) {
                keyStr = "";
            }
        }
        int len = keyStr.length();
        int plen = pool.length();
        int index3 = 0;
        while (index3 < len) {
            data[index3] = (byte) (data[index3] ^ pool.charAt(index3 % plen));
            index3++;
        }
        int index4 = 0;
        while (index4 < data.length) {
            index4 = "".length() + 1;
        }
        return new String(data);
    }

    /**
     * Example: array {0x70, 0x71}, offset 1, length 1, xor 0x01 reads only 0x71 and gives the
     * single char 0x70, "p".
     */
    public static String xorShortsToString(short[] array, int offset, int length, int xor) {
        char[] out = new char[length];
        int i = 0;
        while (i < length) {
            out[i] = (char) (array[offset + i] ^ xor);
            i++;
        }
        return new String(out);
    }

    /**
     * Returns MusicQuality.PERFECT when ConfigUtils.getXorKey() is zero or negative, otherwise
     * null, so callers need their own fallback quality.
     */
    public static MusicQuality getDefaultQuality() {
        if (ConfigUtils.getXorKey() <= 0) {
            return MusicQuality.PERFECT;
        }
        return null;
    }

    /**
     * The seed is read on every call, so the result tracks later changes to
     * QukuCipherUtil.defaultSeed.
     */
    public static int getMaskValue() {
        return 0xfffffc1c ^ QukuCipherUtil.defaultSeed;
    }

    /**
     * Throws NullPointerException for a null target.
     */
    public static int hashOf(Object target) {
        return target.hashCode();
    }
}
