/*
 * Static helpers where most methods make one call or return one constant only when a value from
 * another class's method passes a sign test, and otherwise return null or do nothing. Object
 * arguments are cast inside, so a wrong type throws ClassCastException only on the passing branch.
 * The class also computes a mask value, repeats the hashing, hex decoding and short-array XOR
 * helpers, and holds the public field seedD.
 */
package model;

import android.view.View;

import androidx.lifecycle.viewmodel.ktx.____________________________________________________________;

import cn.zenrevik.base.bean.MusicQuality;
import cn.zenrevik.bean.PlayContent;
import cn.zenrevik.mod.radio.RadioGuard;
import cn.zenrevik.unkeep.mod.quku.OnlineType;
import cn.zenrevik.unkeep.mod.quku.QukuRequest;

import com.lordaren.fireeye.lib.base.report.batch._______________________________2;

import java.io.ByteArrayOutputStream;

/**
 * 混淆器生成的辅助方法，每个调用都由外部掩码值条件包裹。
 */
public class MusicUtils {
    // short[] 逐元素异或解码
    public static String fromShortsXor(short[] shorts, int fromIndex, int len, int xorKey) {
        char[]buf = new char[len];
        for(int i = 0; i < len; i++) {
            buf[i] = (char)(shorts[fromIndex + i] ^ xorKey);
        }
        return new String(buf);
    }

    public static MusicQuality getDefaultQuality() {
        // Yields MusicQuality.AUTO when the guard is zero or more, and null otherwise.
        return ____________________________________________________________._____________________________________________________________334() >= 0
                ? MusicQuality.AUTO : null;
    }

    public static String getRadioSuffix() {
        // The text starts with '&' and has name=value form, the shape used for an appended query
        // parameter.
        return RadioGuard.getMaskValue() >= 0 ? "&type=get_jm_info_m" : null;
    }

    public static int getMaskValue() {
        // XOR can be undone: XORing the result with 0x4c again gives back the other class's field.
        return 0x4c ^ androidx.arch.core.executor.______________________________._______________________________18;
    }

    public static OnlineType toOnlineType(Object config2) {
        return _______________________________2._______________________________2177() > 0
                ? ((QukuRequest) config2).getType() : null;
    }

    public static void setSystemUiFlags(Object view, int d) {
        // d goes straight to View.setSystemUiVisibility, which takes a bitmask of
        // View.SYSTEM_UI_FLAG_* values. Nothing runs when the guard is zero or less.
        if (androidx.lifecycle.viewmodel.savedstate.______________________________._______________________________709()
                > 0) {
            ((View) view).setSystemUiVisibility(d);
        }
    }

    public static String getArtistKey() {
            return com.google.android.material.theme.____________________________________________________________._______________________________1789()
                    < 0 ? "artist" : null;
    }

    public static void putPlayContent(Object content, Object obj, Object obj2) {
        // Unlike most guarded methods here, this one acts when the guard is zero or less. obj must
        // be a String key.
        if (androidx.constraintlayout.solver._______________________________2._______________________________204() <= 0) {
            ((PlayContent) content).put((String) obj, obj2);
        }
    }

    public static int hashOf(Object o) { return o.hashCode(); }

    /**
     * 十六进制串按字节解码后与随机生成的密钥逐字节异或。
     * 解码出两个及以上字节时，末尾的填充循环不会结束。
     */
    public static String decodeHexXor(String str) {
        final int len = 15;
        int index = 0;
        String alphabet = "";

        String key = "";
        // alphabet ends as "0123456789abcde" (15 chars), while key collects random numbers, so the
        // decoded bytes differ between calls.
        for (int i = 0; i < len; i++) {
            alphabet = alphabet + Integer.toHexString(i);
            key = key + (((int) (Math.random() * 10)) ^ i);
        }
        byte[] bytes;
        ByteArrayOutputStream bos = new ByteArrayOutputStream(str.length() / 2);
        for (int i = 0; i < str.length(); i += 2) {
            bos.write(
                    (alphabet.indexOf(str.charAt(i)) << 4) | alphabet.indexOf(str.charAt(i + 1)));
        }
        bytes = bos.toByteArray();
        int encLength = bytes.length;
        int keyLength = key.length();
        for (int i = 0; i < encLength; i++) {
            bytes[i] = (byte) (bytes[i] ^ key.charAt(i % keyLength));
        }
        for (; index < bytes.length; index = "".length() + 1) {}
        return new String(bytes);
    }

    public static int seedD = 706;
}
