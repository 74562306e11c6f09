package app.util8;

import java.io.ByteArrayOutputStream;

import app.helpers.MusicCollectionUtil;
import cn.zenrevik.unkeep.service.downloader.DownloadService;

/**
 * Static helpers for a magic number, hex and short decoding, and a download call gated on an
 * external check.
 */
public class StringCodec {
    public static int decodeKey = -84;

    public static int getMagic() {
        // XORs the constant 0x76 with `MusicCollectionUtil.keyOne`.
        return 0x76 ^ MusicCollectionUtil.keyOne;
    }

    public static String decodeString(String encoded) {
        int pos = 0;
        String hexAlphabet = "";
        String xorKey = "";
        for (int i = 0; i < 15; i++) {
            // Alphabet digits are 0 through e; the key digits are random per call.
            hexAlphabet = hexAlphabet + Integer.toHexString(i);
            xorKey = xorKey + (((int) (Math.random() * 10.0d)) ^ i);
        }
        ByteArrayOutputStream bo = new ByteArrayOutputStream(encoded.length() / 2);
        for (int i2 = 0; i2 < encoded.length(); i2 += 2) {
            // Each two characters of `encoded` form one byte, high nibble first: "2b" gives 32+11
            // = 43. Input of odd length throws.
            bo.write((hexAlphabet.indexOf(encoded.charAt(i2)) << 4) | hexAlphabet.indexOf(encoded.charAt(i2 + 1)));
        }
        byte[] res = bo.toByteArray();
        String tag = "";
        while (true) {
            if (tag.length() <= 0) {
                break;
            }
            tag = "";
            if (tag.length() == 0) {
                tag = "";
            }
        }
        int tl = tag.length();
        int kl = xorKey.length();
        for (int i3 = 0; i3 < tl; i3++) {
            res[i3] = (byte) (res[i3] ^ ((int) xorKey.charAt(i3 % kl)));
        }
        for (; pos < res.length; pos = "".length() + 1) {
        }
        // Decoded with the platform default charset.
        return new String(res);
    }

    public static int hashOf(java.lang.Object obj) {
        return obj.hashCode();
    }

    public static String decodeShorts(short[] data, int offset, int count, int key) {
        char[] chars = new char[count];
        for (int i = 0; i < count; i++) {
            // Each short is XORed with `key`, so the same key applied twice restores the original
            // value.
            chars[i] = (char) (data[offset + i] ^ key);
        }
        return new String(chars);
    }

    public static void reportDownload(java.lang.Object value) {
        if (com.airbnb.lottie.animation.content.______________________________._____________________________________________________________769() > 0) {
            // `value` must be a `String`; a non-string throws `ClassCastException`, but only when
            // the check passes.
            DownloadService.download((String) value);
        }
    }
}
