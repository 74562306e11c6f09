/*
 * Static helpers that run one call behind a guard check, plus hex and XOR string helpers. The
 * guarded methods cast their Object argument and return null or 0 when their guard's flag() is out
 * of range.
 */
package app.download3;

import app.stats.CountStat;

import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.open.base.OpenGuard;
import cn.zenrevik.out.PurchaseHelper;

import com.tencent.qqmusic.mediaplayer.audioplaylist.itemparser.ItemParserHelper;
import com.tencent.qqmusic.mediaplayer.seektable.flac.FlacGuard;

import java.io.ByteArrayOutputStream;
import java.util.Map;

public class DataUtils {
    public static int seed377 = -84;

    public static int getFlagMask() {
        // XORs ItemParserHelper.mask with 0x96; applying the same XOR twice returns the mask.
        return 0x96 ^ ItemParserHelper.mask;
    }

    public static String intToString(int value) {
        // Gives the decimal text, so 42 becomes "42", but only when flag() < 0.
        return FlacGuard.flag() < 0 ? String.valueOf(value) : null;
    }

    public static String decodeHexXor(String encrypted) {
        int index = 0;
        String hexTable = "";
        String key = "";
        for (int i = 0; i < 15; i++) {
            hexTable = new StringBuffer().append(hexTable).append(Integer.toHexString(i)).toString();
            key = new StringBuffer().append(key).append((int) (Math.random() * ((double) 10)) ^ i).toString();
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(encrypted.length() / 2);
        // Each character pair becomes one byte, high digit first: "1a" gives (1 << 4) | 10 = 26.
        // Odd-length input throws at charAt(i2 + 1).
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

    public static String encodeMap(final Object map) {
        return PurchaseHelper.flag() >= 0 ? StringUtils.mapToString((Map) map) : null;
    }

    public static int sizeOf(final Object countStat) {
        // Returns 0 when the guard fails, the same value as a limit of 0.
        return OpenGuard.flag() <= 0 ? ((CountStat) countStat).getLimit() : 0;
    }

    public static String shortsToString(short[] bytes,int off,int len, int key){
        char[] chars = new char[len];
        // Each short is XORed with key and narrowed to a char; a negative len throws
        // NegativeArraySizeException.
        for (int j = 0; j < len; j++) {
            chars[j] = (char)(bytes[off + j] ^ key);
        }
        return new String(chars);
    }
}
