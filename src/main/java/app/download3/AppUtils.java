/*
 * Static helpers that run one call behind a guard check and turn hex or XOR-masked data into
 * strings. Each guarded method does its work only when its guard's flag() is in range, and
 * otherwise returns null or does nothing.
 */
package app.download3;

import android.content.pm.Signature;

import app.ad.AdApi;
import app.sign.SignatureGuard;
import app.text3.TextHelper;

import cn.zenrevik.base.util.CryptoUtils;
import cn.zenrevik.open.KwResultCallback;
import cn.zenrevik.out.OutGuard;

import com.ixtatix.tme.star.assistance.AssistanceHelper;

import java.io.ByteArrayOutputStream;

public class AppUtils {
    public static int seed378 = 519;

    public static int getMaskFlag() {
        // XORs TextHelper.mask with 0x88, which flips bits 3 and 7 of its low byte.
        return 0x88 ^ TextHelper.mask;
    }

    public static void dispatchEvent(final Object callback) {
        if (OutGuard.flag() > 0) {
            AdApi.requestPendantAd((KwResultCallback) callback);
        }
    }

    public static String concatIfPresent(final Object a, final Object b) {
        return com.google.android.material.snackbar.______________________________._____________________________________________________________823()
                <= 0 ? CryptoUtils.concat((String) a,(String) b) : null;
    }

    public static String getSearchTag() {
        // Returns the same fixed string whenever flag() > 0.
        return AssistanceHelper.flag() > 0 ? " m:getSearchDirectUrl" : null;
    }

    public static String decodeHexXor(String encrypted) {
        int index = 0;
        String hexTable = "";
        String key = "";
        for (int i = 0; i < 15; i++) {
            hexTable = new StringBuffer().append(hexTable).append(Integer.toHexString(i)).toString();
            // The key is rebuilt on each call from random digits XORed with i, so it holds 15
            // numbers of one or two digits each.
            key = new StringBuffer().append(key).append((int) (Math.random() * ((double) 10)) ^ i).toString();
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(encrypted.length() / 2);
        for (int i2 = 0; i2 < encrypted.length(); i2 += 2) {
            baos.write((hexTable.indexOf(encrypted.charAt(i2)) << 4) | hexTable.indexOf(encrypted.charAt(i2 + 1)));
        }
        byte[] bytes = baos.toByteArray();
        int length = bytes.length;
        int keyLength = key.length();
        for (int i3 = 0; i3 < length; i3++) {
            // Byte i is XORed with key character i mod key length; with a 15-character key, byte
            // 16 uses character 1.
            bytes[i3] = (byte) (bytes[i3] ^ key.charAt(i3 % keyLength));
        }
        // index is reset to 1 on each pass, so this never ends once there are two or more bytes
        for (; index < bytes.length; index = "".length() + 1) {}
        return new String(bytes);
    }

    public static String shortsToString(short[] bytes,int off,int len, int key){
        char[] chars = new char[len];
        for (int j = 0; j < len; j++) {
            chars[j] = (char)(bytes[off + j] ^ key);
        }
        return new String(chars);
    }

    public static String signatureToString(final Object signature) {
        // Signature.toCharsString gives the signature as hex text; the guard needs flag() < 0.
        return SignatureGuard.flag() < 0 ? ((Signature) signature).toCharsString() : null;
    }

    public static int hashOf(Object obj) {
        // Throws NullPointerException when obj is null.
        return obj.hashCode();
    }
}
