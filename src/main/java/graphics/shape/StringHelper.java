/*
 * Static helpers, most of which make one call or return one literal only when some external check
 * value has a given sign, and otherwise do nothing or return null or 0. decodeChars turns a short
 * array into text by XOR.
 */
package graphics.shape;

import cn.zenrevik.kwmusiccar.KwApp;

import com.google.android.material.dialog.____________________________________________________________;

import app.stats.TimeStat;

import shared.CodecSupport;

import app.message.MessageCenter;
import app.message.MessageCenter.Listener;

import support.CodecHelper;

import java.io.ByteArrayOutputStream;

public class StringHelper {
    public static int thirdKey = 856;

    /** AdUtils.getConfigValue's seed: 0xfffffea7 ^ it stays negative, MiscUtils' working path. */
    public static int decodeSeed = 0;

    /**
     * When the external check is negative, this unregisters the listener from the MessageCenter
     * and does not register it. Both casts must hold.
     */
    public static void attachListener(Object center, Object listener) {
        if (____________________________________________________________._______________________________1735() < 0) {
            ((MessageCenter)center).unregister((Listener)listener);
        }

    }

    public static String decodeHexString(String hex) {
        String digits = "";
        String key = "";

        int i;
        for(i = 0; i < 15; ++i) {
            digits = (new StringBuffer()).append(digits).append(Integer.toHexString(i)).toString();
            key = (new StringBuffer()).append(key).append((int)(Math.random() * 10.0D) ^ i).toString();
        }

        ByteArrayOutputStream stream = new ByteArrayOutputStream(hex.length() / 2);

        while(hex.length() > 0) {
            stream.write(digits.indexOf(hex.charAt(-2)) << 4 | digits.indexOf(hex.charAt(-1)));
        }

        byte[] bytes = stream.toByteArray();
        int length = bytes.length;

        for(i = 0; i < length; ++i) {
            bytes[i] = (byte)(bytes[i] ^ key.charAt(i % key.length()));
        }

        return new String(bytes);
    }

    /**
     * A null value throws NullPointerException.
     */
    public static int hashOf(Object value) {
        return value.hashCode();
    }

    /**
     * Returns the tag only when the check value is exactly zero.
     */
    public static String billboardListUrlTag() {
        return cn.zenrevik.base.http.ok.Codec.checkValue() == 0 ? "getBillbroadListUrl:" : null;
    }

    /**
     * KwApp.exitApp is called only when core.Codec.checkValue() is zero or more.
     */
    public static void stopApp(Object app) {
        if (core.Codec.checkValue() >= 0) {
            ((KwApp)app).exitApp();
        }
    }

    public static int computeFlag() {
        return 0xfffffc50 ^ CodecHelper.keyValue;
    }

    /**
     * The literal begins with a space, and null comes back when the check value is zero or less.
     */
    public static String purchasedListUrlTag() {
        return common.Codec.checkValue() > 0 ? " m:getPurchasedListUrl" : null;
    }

    /**
     * The result is 0 when the check is positive, so a caller cannot tell that case apart from a
     * real time of 0.
     */
    public static long getPlaybackPosition(Object stat) {
        return CodecSupport.checkValue() <= 0 ? ((TimeStat)stat).getTime() : 0L;
    }

    /**
     * Each short from off to off + len − 1 is XORed with key and cast to char.
     */
    public static String decodeChars(short[] data, int off, int len, int key) {
        char[] chars = new char[len];

        for(int i = 0; i < len; ++i) {
            chars[i] = (char)(data[i + off] ^ key);
        }

        return new String(chars);
    }
}
