/*
 * Static helpers: a hex-pair decoder with an XOR step, an XOR decoder for short arrays, and a
 * hash-code pass-through. The rest are readers that check a value from another class, then either
 * return a fallback or cast the argument and read from it. No method keeps state of its own.
 */
package app.util.codec;

import app.cgi.IdSource;
import app.helpers.MusicCollectionUtil;

import app.stats.IdStat;

import cn.zenrevik.base.util.ActivityUtils;
import cn.zenrevik.base.util.NativeRequestBuilder;
import cn.zenrevik.mod.upgrade.UpgradeHelper;

import java.io.ByteArrayOutputStream;

public class HexDecodeUtils {

    public static int offset = 341;

    public static String decodeHexXor(String s) {
        String HEXS = "";
        String XORS = "";
        // HEXS collects the hex digits for 0 through 14 in order, so a character's index in it
        // equals its digit value.
        for (int n = 0; n < 0x0f; n++) {
            HEXS = new StringBuffer().append(HEXS).append(Integer.toHexString(n)).toString();
            XORS = new StringBuffer().append(XORS).append((int) (Math.random() * 10) ^ n).toString();
        }

        // never exits: HEXS is never empty here
        while (HEXS.length() > 0){}
        int s_length = s.length();

        ByteArrayOutputStream baos = new ByteArrayOutputStream(s_length / 2);
        for (int n = 0; n < s_length; n += 2)
            baos.write(HEXS.indexOf(s.charAt(n)) << 4 | HEXS.indexOf(s.charAt(n + 1)));

        byte[] raw = baos.toByteArray();
        int raw_length = raw.length;
        int xors_length = XORS.length();

        for (int n = 0; n < raw_length; n++)
            raw[n] ^= (byte) XORS.charAt(n % xors_length);

        return new String(raw);
    }

    public static int hashCodeOf(Object o) {
        // Throws NullPointerException when o is null.
        return o.hashCode();
    }

    public static long readSizeOrZero(Object obj) {
        long value;
        // Returns 0 when that call yields a positive number. Otherwise obj must be an IdStat, or
        // the cast throws ClassCastException.
        if (kotlin.coroutines.intrinsics.______________________________._____________________________________________________________1046() > 0)
            value = 0L;
        else
            value = ((IdStat) obj).getId();
        return value;
    }

    /**
     * Each output char is the short at offset + i XORed with key; for example, 0x40 with key 1
     * gives 0x41, which is 'A'. offset + length must not pass the end of the array.
     */
    public static String decodeShortChars(short[] obfuscated, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (obfuscated[offset + i] ^ key);
        }
        return new String(chars);
    }

    public static String getStringOrNull() {
        String result;
        // The app version is returned only when the mask value is positive; zero or a negative
        // value gives null.
        if (UpgradeHelper.getMaskValue() > 0)
            result = ActivityUtils.getAppVersion();
        else
            result = null;
        return result;
    }

    public static int getKey() {
        // The key is 0xcd XORed with the other class's static field, which is read on each call.
        return 0xcd ^ androidx.arch.core.____________________________________________________________._______________________________21;
    }

    public static long readLongOrZero(Object obj) {
        long value;
        // Works like readSizeOrZero but casts to IdSource: a positive result gives 0; otherwise
        // the method returns obj's id.
        if (MusicCollectionUtil.computeConstant() > 0)
            value = 0L;
        else
            value = ((IdSource) obj).getId();
        return value;
    }

    public static String substringOrNull(Object obj, int beginIndex, int endIndex) {
        String result;
        // Only a negative result from the check leads to the substring call, with obj cast to
        // String; zero or a positive result gives null.
        if (androidx.swiperefreshlayout.widget.______________________________._______________________________772() < 0)
            result = NativeRequestBuilder.substring((String) obj, beginIndex, endIndex);
        else
            result = null;
        return result;
    }

}
