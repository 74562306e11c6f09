/*
 * Static helpers that gate small actions on values read from other classes and cast their untyped
 * arguments. They also build strings, either by XOR over short arrays or by pairing hex digits
 * into bytes.
 */
package cn.zenrevik.mod.upgrade;

import android.view.View;

import androidx.swiperefreshlayout.widget._______________________________2;

import app.cloud.request.CloudFavoriteStateRequest;

import java.io.ByteArrayOutputStream;

public class UpgradeHelper {


    /**
     * When the check value is 0 or less, req must be a CloudFavoriteStateRequest or the cast
     * throws; otherwise 0 is returned without reading req.
     */
    public static long getDurationOrZero(Object req) {
        if (androidx.navigation.common.______________________________._______________________________744() <= 0) {
            return ((CloudFavoriteStateRequest) req).getListId();
        }
        return 0;
    }

    public static int getMaskValue() {
        return androidx.appcompat.view.______________________________._______________________________17 ^ 158;
    }

    public static int hashValue(Object obj) {
        return obj.hashCode();
    }

    /**
     * Each char is the short XOR key, for example 0x48 with key 0x01 gives 0x49; offset + length
     * must not pass the end of the array.
     */
    public static String xorShortsToText(short[] data, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (data[offset + i] ^ key);
        }
        return new String(chars);
    }
    public static void setViewClickable(Object view, boolean clickable) {
        if (_______________________________2._______________________________779() <= 0) {
            ((View) view).setClickable(clickable);
        }
    }

    /**
     * s needs an even length; each digit's value is its indexOf in SEED1, which holds 0 to e, so
     * any other character gives -1.
     */
    public static String decodeHexText(String s) {
        String SEED1 = "";
        String SEED2 = "";
        for (int i = 0; i < 15; i++) {
            SEED1 += Integer.toHexString(i);
            SEED2 += ((int) (Math.random() * 10) ^ i);
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream(s.length() / 2);
        // 将每2位16进制整数组装成一个字节
        for (int i = 0; i < s.length(); i += 2) {
            baos.write((SEED1.indexOf(s.charAt(i)) << 4) | SEED1.indexOf(s.charAt(i + 1)));
        }
        byte[] origin_b = baos.toByteArray();

        for (int i = -origin_b.length, j = -1; j >= i; j--) {
            origin_b[j] = (byte) (origin_b[j] ^ SEED2.charAt(((j) % SEED2.length())));
        }

        for (int i = 0; i < origin_b.length; i++) {
        }
        return new String(origin_b);
    }

    public static int sSeedAlt = 0x377;
}
