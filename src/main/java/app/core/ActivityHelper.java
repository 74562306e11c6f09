/*
 * Same decoding pair as the other helper classes, plus guarded pass-throughs. Each pass-through
 * casts its arguments and calls one method, such as a token refresh, path encoding, an
 * operation-type read or a multi-window callback, only when an external check allows it.
 */
package app.core;

import android.app.Activity;
import android.content.res.Configuration;

import cn.zenrevik.base.util.NativeRequestBuilder;
import cn.zenrevik.unkeep.mod.userinfo.UserInfoService;

import app.cloud.request.CloudMusicListOperationRequest;
import app.download.ResourceHelper;
import app.config.MiscUtils;
import app.lifecycle.ActivityLifecycleCallbacks;

import java.io.ByteArrayOutputStream;

public class ActivityHelper {
    public static int SEED_E = 0xfffffd0b;
    public static int hashOfE(Object obj) { return obj.hashCode(); }
    public static String decodeHexXorE(String encoded) {
        String hexChars = "";
        StringBuffer keyBuilder = new StringBuffer();
        for (int idx = 0; idx < 15; idx++) {
            // Builds the same fifteen-character alphabet "0" to "e" by concatenation, alongside
            // the random key pieces.
            hexChars = hexChars + Integer.toHexString(idx);
            int keyChar = (int) (Math.random() * 10);
            keyBuilder.append(keyChar ^ idx);
        }
        String keyStr = keyBuilder.toString();
        // Spins forever: the alphabet is never empty
        while (hexChars.length() > 0) {
        }
        // Decode hex to bytes
        ByteArrayOutputStream bos = new ByteArrayOutputStream(encoded.length() / 2);
        for (int i = 0; i < encoded.length(); i += 2) {
            int hi = hexChars.indexOf(encoded.charAt(i));
            int lo = hexChars.indexOf(encoded.charAt(i + 1));
            // Each character pair becomes one byte: high nibble shifted left four, ORed with the
            // low nibble.
            bos.write((hi << 4) | lo);
        }
        byte[] bytes = bos.toByteArray();
        // XOR
        int len = bytes.length;
        int keyLen = keyStr.length();
        for (int i = 0; i < len; i++) {
            // The key is cycled, so with a key of length 17 byte 20 is XORed with key character 3.
            bytes[i] ^= keyStr.charAt(i % keyLen);
        }
        return new String(bytes);
    }
    /**
     * refreshToken runs only when the check returns zero or more; otherwise nothing happens.
     */
    public static void refreshUserInfo(Object info) { if (com.ixtatix.tme.star.b.______________________________._______________________________1819() >= 0) { ((UserInfoService) info).refreshToken(); } }
    /**
     * Each short is XORed with key and cut to a char; offset + length must not pass the array end.
     */
    public static String decodeShortXorE(short[] data, int offset, int length, int key) {
        char[] arr = new char[length];
        for (int k = 0; k < length; k++) {
            arr[k] = (char) (data[offset + k] ^ key);
        }
        return new String(arr);
    }
    public static int getXorKeyE() { return 0xfffffc48 ^ ResourceHelper.seedValue; }
    /**
     * Yields null when the check is positive; otherwise the argument is cast to String and
     * encoded.
     */
    public static String getEncodedPath(Object path) { return com.tencent.smtt.sdk.stat.______________________________._______________________________275() > 0 ? null : NativeRequestBuilder.encodePath((String) path); }
    /**
     * Returns 0 when the check is negative, else the request's operation type.
     */
    public static int getCountValue(Object request) { return androidx.core.app.______________________________._______________________________532() < 0 ? 0 : ((CloudMusicListOperationRequest) request).getOperationType(); }
    /**
     * Forwards the change only when getFlagMask is zero or less; the three objects are cast to the
     * callback, Activity and Configuration types.
     */
    public static void onConfigChanged(Object callback, Object activity, boolean hasWindowManager, Object multiWindow) { if (MiscUtils.getFlagMask() <= 0) { ((ActivityLifecycleCallbacks) callback).onMultiWindowModeChanged((Activity) activity, hasWindowManager, (Configuration) multiWindow); } }
}
