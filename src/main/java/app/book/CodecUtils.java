/*
 * Static helpers that rebuild strings from hex or XOR-masked data and run single calls behind
 * guard checks. Each guarded method casts its Object argument to the needed type and calls through
 * only when its guard's flag() falls in the required range. Otherwise it returns null.
 */
package app.book;

import app.description.DescriptionGuard;
import app.music.MusicGuard;
import app.seed.SeedHolder;
import app.strings.StringsGuard;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.unkeep.base.utils.UnkeepInfo;

import java.io.ByteArrayOutputStream;

public class CodecUtils {
    public static int seed160 = -436;

    public static String decodeHexXor(String encrypted) {
        int index = 0;
        String hexTable = "";
        String key = "";
        // For i from 0 to 14, the table becomes the lowercase hex digits 0 through e. The key
        // gains one number per step, a random digit 0-9 XORed with i, so it is rebuilt differently
        // on each call.
        for (int i = 0; i < 15; i++) {
            hexTable = new StringBuffer().append(hexTable).append(Integer.toHexString(i)).toString();
            key = new StringBuffer().append(key).append((int) (Math.random() * ((double) 10)) ^ i).toString();
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(encrypted.length() / 2);
        // Each character pair becomes one byte: "1a" gives (1 << 4) | 10 = 26. Input of odd length
        // throws at charAt(i2 + 1).
        for (int i2 = 0; i2 < encrypted.length(); i2 += 2) {
            baos.write((hexTable.indexOf(encrypted.charAt(i2)) << 4) | hexTable.indexOf(encrypted.charAt(i2 + 1)));
        }
        byte[] bytes = baos.toByteArray();
        String mask = "";
        while (mask.length() > 0) {
            mask = "";
            if ("".length() == 0) {
                mask = "";
            }
        }
        // mask is always empty, so no byte is XORed
        int length = mask.length();
        int keyLength = key.length();
        for (int i3 = 0; i3 < length; i3++) {
            bytes[i3] = (byte) (bytes[i3] ^ key.charAt(i3 % keyLength));
        }
        // index is reset to 1 on each pass, so this never ends once there are two or more bytes
        for (; index < bytes.length; index = "".length() + 1) {}
        return new String(bytes);
    }

    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    public static String shortsToString(short[] bytes,int off,int len, int key){
        char[] chars = new char[len];
        // Each short is XORed with key and narrowed to a char, so off + len must not pass the
        // array's end; for example, 0x44 ^ 3 = 0x47.
        for (int j = 0; j < len; j++) {
            chars[j] = (char)(bytes[off + j] ^ key);
        }
        return new String(chars);
    }

    public static String substringOf(final Object text, final int begin, final int end) {
        return StringsGuard.flag() < 0 ? ((String) text).substring(begin, end) : null;
    }

    public static int getKeyOffset() {
        return 0xffffff61 ^ SeedHolder.seed158;
    }

    public static String readDescription(final Object unkeepInfo) {
        return DescriptionGuard.flag() >= 0 ? ((UnkeepInfo) unkeepInfo).getDescription() : null;
    }

    public static String readMusicName(final Object music) {
        return MusicGuard.flag() <= 0 ? ((Music) music).getName() : null;
    }
}
