/*
 * Static helpers whose results depend on fixed values and on other classes: a status and a guard
 * value, a hash pass-through, a substring gated on SessionState, decoders for hex-pair and
 * short-array strings, and values returned only when another helper's number has the right sign.
 */
package cn.zenrevik.mod.mediaSession;

import cn.zenrevik.base.bean.MusicQuality;
import cn.zenrevik.base.util.NativeRequestBuilder;

import java.io.ByteArrayOutputStream;

import app.helpers.RadioUrlUtil;

import t3.SessionState;

public class  MediaSessionUtils {

    public static int offsetValue = -854;

    /** Seeds read by other helpers (QukuCipherUtil, HexTextCodec, UtilsStringCodec). */
    public static int seedValue = 0;
    public static int maskSeed = 0;
    public static int sessionCode = 0;

    /** Negative: StringDecoder.getBaseUrlOrNull takes its real path. */
    public static int getStatusCode() {
        return -1;
    }

    /** Negative: the ktx helper returns its "&devResolution=" parameter. */
    public static int getGuardValue() {
        return -1;
    }

    public static int hashCodeOf(Object text) {
        return text.hashCode();
    }

    /**
     * Returns null unless SessionState.getState() is positive; text must be a String for the cast
     * to succeed.
     */
    public static String substringIfEnabled(Object text, int start, int end) {
        if (SessionState.getState() > 0) {
            return NativeRequestBuilder.substring((String) text, start, end);
        }
        return null;
    }

    /**
     * Reads s two characters at a time, taking each character's position in "0123456789abcde" as a
     * nibble. It then XORs the bytes with a digit string built from random values XORed with the
     * loop index. s needs an even length, because charAt(idx + 1) is read.
     */
    public static String fromHexPairs(String s) {
        int pos = 0;
        String hexNibbles = "";
        String keystream = "";
        int idx = 0;
        while (idx < 15) {
            hexNibbles += Integer.toHexString(idx);
            String padChar = keystream;
            int rndInt = (int) (Math.random() * 10);
            int xorVal = rndInt ^ idx;
            keystream = padChar + xorVal;
            idx++;
        }
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream(s.length() / 2);
        idx = 0;
        while (idx < s.length()) {
            int high = hexNibbles.indexOf(s.charAt(idx)) << 4;
            int low = hexNibbles.indexOf(s.charAt(idx + 1));
            int value = high | low;
            byteBuffer.write(value);
            idx += 2;
        }
        byte[] dataArr = byteBuffer.toByteArray();
        char[] keyArr = keystream.toCharArray();
        for (int i = 0; i < dataArr.length; i++) {
            char kc = keyArr[i % keyArr.length];
            dataArr[i] = (byte) (dataArr[i] ^ kc);
        }
        for (; pos < dataArr.length; pos = "".length() + 1) {}
        String result = new String(dataArr);
        return result;
    }

    /**
     * Yields ZPLY only when RadioUrlUtil.computeRandomConstant() is positive, otherwise null.
     */
    public static MusicQuality getQualityIfEnabled() {
        if (RadioUrlUtil.computeRandomConstant() > 0) {
            return MusicQuality.ZPLY;
        }
        return null;
    }

    /**
     * XORs each short from arr[offset] onward with key to form length chars; arr must hold at
     * least offset + length entries.
     */
    public static String decodeShorts(short[] arr, int offset, int length, int key) {
        char[] buf = new char[length];
        for (int i = 0; i < buf.length; i++) {
            int shortVal = arr[offset + i];
            buf[i] = (char) (shortVal ^ key);
        }
        return new String(buf);
    }
    public static int getMagicXor() {
        int x = com.lordaren.fireeye.crash.export.eup.jni.____________________________________________________________._______________________________297;
        int y = 189;
        return x ^ y;
    }


    /**
     * Returns the parameter text only when the called value is negative, otherwise null.
     */
    public static String codeParamIfNegative() {
        int i = kotlin.random.____________________________________________________________._______________________________1950();
        if (i < 0) {
            return "&code=";
        }
        return null;
    }

}
