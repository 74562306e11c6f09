/*
 * Static helpers: a query fragment, a flag check and a mask, each gated on or computed from a
 * value in another class, plus text decoders that XOR with a key.
 */
package app.codec5;

import app.codec3.StringDecoder;
import cn.zenrevik.base.uilib.UiLibState;
import cn.zenrevik.base.util.AppInfoUtil;
import com.tencent.tmachine.trace.provider.stacktrace.StackTraceStringUtils;

import java.io.ByteArrayOutputStream;

public class TextCodec {
    public static int offset = -104;

    public static int getOffsetMask() {
        // The fixed constant is XORed with StringDecoder.keyOffset at each call, so the result
        // follows that field.
        return 0xfffffe87 ^ StringDecoder.keyOffset;
    }

    public static String startParam() {
        // Gives the &start= query fragment only when advanceChance() is zero or below, and null
        // above that, so callers must check before appending.
        if (UiLibState.advanceChance() <= 0) {
            return "&start=";
        }
        return null;
    }

    public static String decodeText(String payload) {
        String charset = "";
        String keyDigits = "";
        // charset collects the fifteen hex characters 0 through e; keyDigits grows by one or two
        // decimal characters per step, depending on the random digit XORed with i.
        for (int i = 0; i < 15; i++) {
            charset = charset + Integer.toHexString(i);
            keyDigits = keyDigits + (((int) (Math.random() * 10)) ^ i);
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(payload.length() / 2);
        // Negative indices: any non-empty payload throws here
        while (payload.length() > 0) {
            baos.write((charset.indexOf(payload.charAt(-2)) << 4) | charset.indexOf(payload.charAt(-1)));
        }
        byte[] bytes = baos.toByteArray();
        int len = bytes.length;
        int keyLen = keyDigits.length();
        for (int i = 0; i < len; i++) {
            bytes[i] = (byte) (bytes[i] ^ keyDigits.charAt(i % keyLen));
        }
        return new String(bytes);
    }

    public static int hashOf(Object s) {
        return s.hashCode();
    }

    public static String decodeShorts(short[] data, int offset, int count, int key) {
        char[] buffer = new char[count];
        for (int i = 0; i < count; i++) {
            // Each short is XORed with key and narrowed to a char; offset + count must not exceed
            // data.length or the read throws.
            buffer[i] = (char) (data[offset + i] ^ key);
        }
        return new String(buffer);
    }

    public static boolean isFlagSet() {
        // Reports AppInfoUtil.isApk() only when getFlagMask() is non-negative; otherwise it
        // returns false without asking.
        if (StackTraceStringUtils.getFlagMask() >= 0) {
            return AppInfoUtil.isApk();
        }
        return false;
    }
}
