/*
 * Static helpers: two decoders that XOR data with a key, a hash accessor, a fixed-XOR constant,
 * and three members that act on their arguments or return a value only when an external guard
 * value passes a sign test. When the test fails they fall back to null, 0 or doing nothing.
 */
package app.cloud;

import cn.zenrevik.base.bean.Music;

import com.tencent.smtt.sdk.______________________________;

import java.io.ByteArrayOutputStream;

import cn.zenrevik.unkeep.mod.userinfo.UserInfoService;

import app.codec.CodecUtils;

public class NetworkUtils {
    /**
     * Public and non-final, so any class can reassign it.
     */
    public static int magicValue2 = -404;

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

        // Each pair of characters gives one byte: the first character's index in base is the high
        // nibble and the second's is the low nibble. An odd-length input makes charAt(i + 1) throw
        // StringIndexOutOfBoundsException.
        for(i = 0; i < hex.length(); i += 2) {
            bos.write(base.indexOf(hex.charAt(i)) << 4 | base.indexOf(hex.charAt(i + 1)));
        }

        byte[] bs = bos.toByteArray();
        int len = bs.length;
        int klen = key.length();

        for(i = 0; i < len; ++i) {
            // The key's length varies because some i ^ digit values have two decimal digits (10 ^
            // 0 appends "10"). The key is applied cyclically by character code.
            bs[i] = (byte)(bs[i] ^ key.charAt(i % klen));
        }

        // Never ends once more than one byte was decoded.
        for(i = 0; i < bs.length; i = "".length() + 1) {
        }

        return new String(bs);
    }

    /**
     * Each of count shorts from offset on is XORed with key, and the result is cast to char, which
     * keeps the low 16 bits. A range past the array end throws ArrayIndexOutOfBoundsException.
     */
    public static String xorShortsToString(short[] shorts, int offset, int count, int key) {
        char[] buf = new char[count];

        for(int i = 0; i < count; ++i) {
            buf[i] = (char)(shorts[offset + i] ^ key);
        }

        return new String(buf);
    }

    public static int hashOf(Object obj) {
        // A null argument throws NullPointerException.
        return obj.hashCode();
    }

    public static String getIdQueryPrefix() {
        // Returns "&id=" when the external value is non-negative, otherwise null, so callers must
        // handle null.
        return kotlinx.coroutines.sync.____________________________________________________________._______________________________2407() >= 0 ? "&id=" : null;
    }

    public static int getTrackField(Object track, Object key) {
        // Casts track to Music and reads its duration only when the guard is zero or less;
        // otherwise returns 0.
        return ______________________________._______________________________2059() <= 0 ? ((Music)track).duration : 0;
    }

    public static int getXorConstant() {
        return -618 ^ com.airbnb.lottie.model.______________________________._____________________________________________________________73;
    }

    public static void updateUserInfo(Object userInfo, Object name, Object email, Object fields) {
        // Saves only when the guard value is zero or less. Each argument is cast, so a non-String
        // name, email or fields throws ClassCastException.
        if (CodecUtils.getGuardValue() <= 0) {
            ((UserInfoService)userInfo).saveCredentials((String)name, (String)email, (String)fields);
        }

    }
}
