/*
 * Static helpers with the same hex-and-XOR and short-to-char decoders as the cloud package, a hash
 * accessor, and three lookups whose results depend on outside values. Two of the lookups return
 * null when their external check fails.
 */
package app.model2;

import androidx.palette.graphics._____________________________________________________________2;

import cn.zenrevik.base.bean.Music;

import com.alhs.yyds;

import java.io.ByteArrayOutputStream;

import app.download.ResourceHelper;

public class CommonUtils {
    /**
     * Public and non-final, so any class can reassign it.
     */
    public static int magicValue = 972;

    // XORs the hex-decoded bytes with a randomly generated digit key.
    public static String decodeHexXor(String hex) {
        String base = "";
        String key = "";

        int i;
        for(i = 0; i < 15; ++i) {
            base = base + Integer.toHexString(i);
            key = key + (i ^ (int)(Math.random() * 10.0));
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream(hex.length() / 2);

        for(i = 0; i < hex.length(); i += 2) {
            // The first character of each pair is the high nibble and the second the low nibble;
            // odd-length input throws at charAt(i + 1).
            bos.write(base.indexOf(hex.charAt(i)) << 4 | base.indexOf(hex.charAt(i + 1)));
        }

        byte[] bs = bos.toByteArray();
        int len = bs.length;
        int klen = key.length();

        for(i = 0; i < len; ++i) {
            bs[i] = (byte)(bs[i] ^ key.charAt(i % klen));
        }

        // Never ends once more than one byte was decoded.
        for(i = 0; i < bs.length; i = "".length() + 1) {
        }

        return new String(bs);
    }

    public static String xorShortsToString(short[] shorts, int offset, int count, int key) {
        char[] buf = new char[count];

        for(int i = 0; i < count; ++i) {
            // Each short is XORed with key and narrowed to a char; offset plus count beyond the
            // array throws.
            buf[i] = (char)(shorts[offset + i] ^ key);
        }

        return new String(buf);
    }

    public static String getPackageName() {
        // Returns yyds.pkgName only when the external value is negative, otherwise null.
        return _____________________________________________________________2._______________________________757() < 0 ? yyds.pkgName : null;
    }

    public static int getXorValue() {
        // Reads ResourceHelper.seedValue at call time, so any change to that field changes the
        // result.
        return ResourceHelper.seedValue ^ 937;
    }

    public static Music.LimitQualityMode getLimitQualityMode(int mediaId) {
        // Converts mediaId with LimitQualityMode.fromValue only when the external check is
        // non-negative; otherwise returns null.
        return com.tencent.qqmusic.mediaplayer.common.______________________________._______________________________1425() >= 0 ? Music.LimitQualityMode.fromValue(mediaId) : null;
    }

    public static int hashOf(Object obj) {
        // A null argument throws NullPointerException.
        return obj.hashCode();
    }
}
