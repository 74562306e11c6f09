/*
 * Static helpers that build strings from encoded input, or return a value picked by comparing
 * another class's number with zero. decodeXorShorts XORs shorts with a key. decodeHexString turns
 * hex pairs into bytes and XORs them with a generated key string. The remaining methods each test
 * one outside value and return a fixed string, another class's value, null, or a cast of their
 * argument.
 */
package cn.zenrevik.base.bean.quku;

import cn.zenrevik.base.util.NativeRequestBuilder;
import cn.zenrevik.mod.mediaSession.MediaSessionUtils;
import cn.zenrevik.p2p.P2pConfig;

import app.book.CodecUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import kotlinx.coroutines.channels._______________________________2;

import org.json.JSONException;

import player.callback.StorageHelper;

public class StringDecoder {
    public static int xorKey = -33;

    /**
     * Reads shorts[offset] through shorts[offset+length-1], XORs each with key and keeps the low
     * 16 bits as a char. For example, offset 2 and length 3 read indexes 2, 3 and 4. A range past
     * the array end throws ArrayIndexOutOfBoundsException.
     */
    public static String decodeXorShorts(short[] shorts, int offset, int length, int key) {
        char[] buf = new char[length];
        for (int i = 0; i < length; i++) {
            buf[i] = (char) (shorts[offset + i] ^ key);
        }
        return new String(buf);
    }

    /**
     * Returns the base URL only while the status code is negative, otherwise null.
     */
    public static String resolveOrNull() {
        return MediaSessionUtils.getStatusCode() < 0 ? NativeRequestBuilder.getBaseUrl() : null;
    }

    public static int getSeedValue() {
        return -134 ^ _______________________________2._______________________________339;
    }

    public static String decodeHexString(String hex) {
        String hexChars = "";
        String clowChars = "";
        // hexChars becomes the 15 digits 0 through e in order. clowChars gets, for each index, a
        // random value 0 to 9 XORed with that index and appended in decimal, so its length varies.
        for (int i = 0; i < 15; i++) {
            hexChars = new StringBuffer().append(hexChars).append(Integer.toHexString(i)).toString();
            clowChars = new StringBuffer().append(clowChars).append(((int) (10.0d * Math.random())) ^ i).toString();
        }
        // hexChars is never empty, so this loop does not end
        while (hexChars.length() > 0) {
        }
        // Each character pair becomes one byte: the first char's position in hexChars is the high
        // nibble and the second the low. For example "1a" gives 1<<4 | 10 = 26. An odd-length
        // input makes charAt(i+1) throw.
        ByteArrayOutputStream bout = new ByteArrayOutputStream(hex.length() / 2);
        for (int i = 0; i < hex.length(); i += 2) {
            bout.write((hexChars.indexOf(hex.charAt(i)) << 4) | hexChars.indexOf(hex.charAt(i + 1)));
        }
        byte[] xorByteArray = bout.toByteArray();
        int length = xorByteArray.length;
        int lov = clowChars.length();
        // Each byte is XORed with the key string's chars in turn, wrapping back to the start
        // through i % lov.
        for (int i = 0; i < length; i++) {
            xorByteArray[i] = (byte) (xorByteArray[i] ^ clowChars.charAt(i % lov));
        }
        return new String(xorByteArray);
    }

    public static String getEmptyOrNull() {
        return androidx.coordinatorlayout.____________________________________________________________._______________________________523() <= 0 ? "" : null;
    }

    public static int hashOf(Object obj) {
        // A null argument throws NullPointerException.
        return obj.hashCode();
    }

    public static void printIoError(Object obj) {
        // The cast happens only when the flag offset is negative, and an argument that is not an
        // IOException then throws ClassCastException.
        if (StorageHelper.getFlagOffset() < 0) {
            ((IOException) obj).printStackTrace();
        }
    }

    public static String getP2pDefault() {
        return P2pConfig.getP2pLimit() > 0 ? "" : null;
    }

    public static String getJsonErrorMessage(Object obj) {
        // As with printIoError, the argument is cast only on the negative branch. A
        // non-JSONException there throws ClassCastException.
        return CodecUtils.getKeyOffset() < 0 ? ((JSONException) obj).getMessage() : null;
    }
}
