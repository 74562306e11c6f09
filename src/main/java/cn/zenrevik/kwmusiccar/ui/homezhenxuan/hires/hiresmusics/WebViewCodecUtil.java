/*
 * Static helpers that set a WebView client, read a count, and return strings that are either fixed
 * or built by XOR-ing numbers with a key; three of them act only after a static check in another
 * class.
 */
package cn.zenrevik.kwmusiccar.ui.homezhenxuan.hires.hiresmusics;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.lordaren.fireeye.lib.base.db.____________________________________________________________;

import app.stats.CountStat;

import java.io.ByteArrayOutputStream;

public class WebViewCodecUtil {

    public static int magicNumber = 756;

    public static void applyWebViewClient(Object wv, Object wvc) {
        // The client is set only when getMaskValue() is 0 or below; otherwise the call does
        // nothing.
        if (model.MusicUtils.getMaskValue() <= 0)
            ((WebView) wv).setWebViewClient((WebViewClient) wvc);
    }

    public static int sizeOrZero(Object obj) {
        // obj is cast to CountStat and its count is read only when the check returns 0 or more;
        // otherwise 0 is returned without touching obj.
        return ____________________________________________________________._______________________________2149() >= 0 ? ((CountStat) obj).getCount() : 0;
    }

    public static String decodeCharsFromShorts(short[] values, int off, int len, int key) {
        char[] chars = new char[len];
        for (int i = 0; i < len; ++i) {
            // Each of the len values starting at off is XOR-ed with key and cast to a char, for
            // example 70 ^ 7 = 65, which is 'A'.
            chars[i] = (char) (values[off + i] ^ key);
        }
        return new String(chars);
    }

    /** The seed the obfuscator read from a player class; 0 keeps the constant positive (0xe1). */
    private static final int XOR_SEED = 0;

    public static int getXorConstant() {
        // Because XOR_SEED is 0, the XOR leaves 0xe1 unchanged, so this returns 225.
        return 0xe1 ^ XOR_SEED;
    }

    public static String getDirectUrlTag() {
        // Returns null whenever the check is 0 or more; the fixed tag is returned only when the
        // check is negative.
        if (com.airbnb.lottie.parser.moshi.______________________________._____________________________________________________________779() >= 0) return null;
        return " SearchDirectParam getSearchDirectUrl:";
    }

    public static String decodeHexWithRandomKey(String str) {
        int index = 0;
        String s = "", temp = "";
        // s collects the hex digits 0 to e, and temp collects random values XOR-ed with i, so temp
        // differs on each call.
        for (int i = 0; i < 15; ++i) {
            s += Integer.toHexString(i);
            temp += ((int) (Math.random() * 10)) ^ i;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream(str.length() / 2); // initial size
        for (int i = 0; i < str.length(); i += 2) {
            // Each character pair becomes one byte from its positions in s; for example "1a" gives
            // 1 << 4 | 10 = 26.
            int hi = s.indexOf(str.charAt(i));
            int lo = s.indexOf(str.charAt(i + 1));
            int b = hi << 4 | lo;
            baos.write(b);
        }

        byte[] result = baos.toByteArray();
        int len = result.length;
        int tempLen = temp.length();
        for (int i = 0; i < len; ++i) {
            int val = result[i];
            // Each byte is XOR-ed with temp's character at i % tempLen, so the key repeats once
            // the data is longer than temp.
            result[i] = (byte) (val ^ temp.charAt(i % tempLen));
        }

        for (; index < result.length; index = "".length() + 1) {
        }
        return new String(result);
    }

    public static int hashCodeOf(Object obj) {
        // A null obj throws a NullPointerException.
        return obj.hashCode();
    }

}
