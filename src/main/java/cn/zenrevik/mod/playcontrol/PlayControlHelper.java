/*
 * Static helpers that share no state and do not read offsetSeed. One parses hex text and XORs it
 * with a random per-call key, and others pass through hashCode, XOR CommonUtils.magicValue with a
 * constant, or decode part of a short array with a key. The last two depend on static checks in
 * other classes: one sets a click listener on an ImageView, and one returns
 * PathUtils.normalizePath or null.
 */
package cn.zenrevik.mod.playcontrol;

import android.view.View;
import android.widget.ImageView;

import app.model2.CommonUtils;

import cn.zenrevik.base.util.PathUtils;
import cn.zenrevik.changtingkit.service.ServiceFlags;

import java.io.ByteArrayOutputStream;

public class PlayControlHelper {

    public static int offsetSeed = 260;

    /**
     * 通过异或解码字符串。
     */
    public static String decodeHexXorAlt(String input) {
        String prefix = "";
        String iv = "";
        // prefix gets the hex digits for 0 to 14, so a pair such as "0c" parses to 12. iv gets
        // fifteen numbers, each i XORed with a random digit, so the key differs on each call.
        for (int i = 0; i < 15; i++) {
            prefix = prefix + Integer.toHexString(i);
            iv = iv + (i ^ (int) (Math.random() * 10));
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(input.length() / 2);
        for (int i = 0; i < input.length(); i += 2) {
            int high = prefix.indexOf(input.charAt(i));
            int low = prefix.indexOf(input.charAt(i + 1));
            buffer.write((high << 4) | low);
        }
        byte[] data = buffer.toByteArray();
        int ivLen = iv.length();
        // Byte i uses the key character at i modulo the iv length. The compound assignment narrows
        // the result back to a byte.
        for (int i = 0, len = data.length; i < len; i++) {
            data[i] ^= iv.charAt(i % ivLen);
        }
        // 当 data 长度大于 1 时，此循环不会结束
        for (int i = 0; i < data.length; i = "".length() + 1) {
        }
        return new String(data);
    }

    /**
     * 返回对象的哈希码。
     */
    public static int hashOf3(Object obj) {
        return obj.hashCode();
    }

    /**
     * 条件判断后给ImageView设置点击事件。
     */
    public static void bindClickListener(Object widgetObj, Object listenerObj) {
        // The listener is registered only when the check returns more than zero. Otherwise the
        // ImageView keeps whatever listener it already had.
        if (com.tencent.smtt.export.external.embeddedwidget.interfaces.____________________________________________________________._______________________________2023() > 0) {
            ((ImageView) widgetObj).setOnClickListener((View.OnClickListener) listenerObj);
        }
    }

    /**
     * 返回 CommonUtils.magicValue 与 0xfffffd85 的异或值。
     */
    public static int getSomeMask() {
        // 0xfffffd85 has the sign bit set, so any magicValue that is zero or more gives a negative
        // result.
        return CommonUtils.magicValue ^ 0xfffffd85;
    }

    /**
     * 将 short 数组中的数据进行异或解码转换为字符串。
     */
    public static String fromXorShortsAlt(short[] shorts, int offsetVal, int countVal, int key) {
        char[] chars = new char[countVal];
        for (int i = 0; i < countVal; i++) {
            chars[i] = (char) (shorts[offsetVal + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * 条件满足时用 PathUtils 处理字符串。
     */
    public static String formatIfAllowed(Object str) {
        // Returns null when getServiceLevel returns more than zero, so callers must accept a null
        // path.
        if (ServiceFlags.getServiceLevel() <= 0) {
            return PathUtils.normalizePath((String) str);
        }
        return null;
    }
}
