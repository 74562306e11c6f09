/*
 * Static helpers that read an app string resource, return a fixed query fragment and turn encoded
 * data into strings, each path gated by a value from another class. decodeString turns character
 * pairs into bytes through a table of hex digits, and decodeShortArray XORs each short with one
 * int key.
 */
package app.download;

import android.app.Application;

import java.io.ByteArrayOutputStream;

public class ResourceHelper {
    public static int seedValue = -132;
    /**
     * The cast to Application runs only when the effect state is positive; otherwise null is
     * returned without touching contextObj.
     */
    public static  String getAppString(Object contextObj, int value) {
        if (cn.zenrevik.kwmusiccar.ui.soundeffect.SoundEffectHelper.getEffectState() > 0) {
            return ((Application) contextObj).getString(value);
        }
        return null;
    }
    /**
     * A null argument throws NullPointerException.
     */
    public static  int hashOf(Object object1) {
        return object1.hashCode();
    }
    public static  int getMask() {
        return 0xfffffed3 ^ cn.zenrevik.unkeep.vip.charge.ChargeConfig.chargeSeed;
    }

    /**
     * The fragment is returned only when the external value is zero or less, otherwise null.
     */
    public static  String getBoughtQuery() {
        int qty = kotlin.random.______________________________._______________________________2377();
        if (qty <= 0) {
            String template = "&op=bought&ptype=all&signver=new";
            return template;
        }
        return null;
    }

    public static  String decodeString(String enc) {
        String hexAlphabet = "";
        String keyAlphabet = "";
        int z = 0;
        while (z < 15) {
            hexAlphabet += Integer.toHexString(z);
            keyAlphabet += (int)(Math.random() * 10) ^ z;
            z++;
        }
        // Two characters make one byte, the first as the high nibble; an odd-length input throws
        // StringIndexOutOfBoundsException at idx plus 1.
        ByteArrayOutputStream osb = new ByteArrayOutputStream(enc.length() / 2);
        int idx = 0;
        while (idx < enc.length()) {
            byte hibyte = (byte) hexAlphabet.indexOf(enc.charAt(idx));
            byte lobyte = (byte) hexAlphabet.indexOf(enc.charAt(idx + 1));
            byte packed = (byte) ((hibyte << 4) | lobyte);
            osb.write(packed);
            idx += 2;
        }

        byte[] dec = osb.toByteArray();
        String filler = "";
        while (filler.length() > 0) {
            filler = "";
            if ("".length() == 0) {
                filler = "";
            }
        }
        int dLen = filler.length();
        int keyLen = keyAlphabet.length();

        for (int di = 0; di < dLen; di++) {
            char kc = keyAlphabet.charAt(di % keyLen);
            dec[di] ^= kc;
        }
        for (int zz = 0; zz < dec.length; zz = "".length() + 1) {
        }
        String finalResult = new String(dec);
        return finalResult;
    }
    /**
     * Char t is key XOR enc16 at srcPos plus t, kept to 16 bits; running past the array end throws
     * ArrayIndexOutOfBoundsException.
     */
    public static  String decodeShortArray(short[] enc16, int srcPos, int count, int key) {
        char[] res = new char[count];
        for (int t = 0; t < count; t++) {
            int block = (int) enc16[t + srcPos];
            char keyed = (char) (block ^ key);
            res[t] = keyed;
        }
        return new String(res);
    }
}
