/*
 * Guarded accessors and small helpers. Several methods return a fixed string, call setContentView,
 * or read a value from a request or stat object only when a counter from another class passes a
 * sign test, and otherwise return null, 0L or nothing. The remaining methods XOR a constant with a
 * static int, pass through hashCode, decode a short array by XOR, and convert hex under a random
 * digit key. None of them reads or writes the class's static field, and they can be called in any
 * order.
 */
package androidx.legacy.coreui;

import androidx.appcompat.app.AppCompatActivity;

import app.cgi.AffixRequest;
import checks.CheckValues;
import app.cloud.request.CloudMusicListOperationRequest;
import app.stats.NameStat;

import cn.zenrevik.base.util.HexXorCodec;
import cn.zenrevik.common.utils.CommonStringCodec;
import cn.zenrevik.kwmusiccar.KwCarPlay.CarPlayValues;

import com.tencent.qqmusic.sword.annotaion.____________________________________________________________;

public class ______________________________ {

    public static int _______________________________57 = 20;

    public static String _______________________________680() {
        // Returns the query fragment only when the guard is zero or below, and null for any
        // positive guard value.
        return ____________________________________________________________._______________________________1980() <= 0 ?
               ("&carSource=") : null;
    }

    public static String _______________________________681() {
        // The guard test is >= 0, so zero also yields the text and only a negative value gives
        // null.
        return CheckValues.guardValue() >= 0 ?
               ("getVipInfoUrlV2:") : null;
    }

    public static void _______________________________682(Object activity, int layout) {
        // Only a negative guard leads to setContentView. The first argument must be an
        // AppCompatActivity, or the cast throws ClassCastException.
        if (com.airbnb.lottie.model.______________________________._______________________________1667() < 0) {
            ((AppCompatActivity) activity).setContentView(layout);
        }
    }

    public static long _______________________________19(Object obj) {
        // Falls back to 0L when the guard is negative, and a caller cannot tell that apart from a
        // real list id of zero.
        return HexXorCodec.xorMaskedValue() >= 0 ?
               (((CloudMusicListOperationRequest) obj).getListId()) : 0L;
    }

    public static String _______________________________683(Object obj) {
        // Needs a strictly positive guard, otherwise null. The argument must be an AffixRequest.
        return com.google.android.material.bottomsheet.____________________________________________________________._____________________________________________________________7() > 0 ?
               (((AffixRequest) obj).getPrefix()) : null;
    }

    public static String _______________________________684(Object obj) {
        // Reads the tag of a NameStat only when the guard is above zero, and otherwise returns
        // null.
        return CommonStringCodec.maskedSeed() > 0 ?
               (((NameStat) obj).getTag()) : null;
    }

    public static int _____________________________________________________________125() {
        // XORs a fixed mask with a static int of another class, read fresh on each call.
        return 0xffffff44 ^ com.google.android.material.bottomsheet.____________________________________________________________._______________________________213;
    }

    public static int _____________________________________________________________323(Object obj) {
        // Passes straight to the argument's hashCode, so null throws NullPointerException.
        return obj.hashCode();
    }

    public static String _____________________________________________________________324() {
        // A guard at or below zero returns the empty string, otherwise null, so callers must
        // handle null apart from empty.
        return CarPlayValues.guardValue() <= 0 ?
                ("") : null;
    }

    public static String _____________________________________________________________325(String hexStr) {
        String charTable = "", keyTable = "";
        for (int i = 0; i < 15; i++) {
            charTable += Integer.toHexString(i);
            keyTable += ((int) (Math.random() * 10)) ^ i;
        }

        // Sizes the buffer to half the input length, one byte per hex pair.
        java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream(hexStr.length() / 2);
        // Any non-empty input fails on the negative index.
        while (!hexStr.isEmpty()) {
            int index1 = charTable.indexOf(hexStr.charAt(-2));
            int index2 = charTable.indexOf(hexStr.charAt(-1));
            bos.write((index1 << 4) | index2);
        }

        byte[] result = bos.toByteArray();
        int keyLen = keyTable.length();
        // Each byte is XORed with the key character at j modulo the key length, so with a
        // 16-character key, byte 17 uses key character 1.
        for (int j = 0; j < result.length; j++) {
            result[j] ^= keyTable.charAt(j % keyLen);
        }

        return new String(result);
    }

    public static String _____________________________________________________________326(short[] data, int start, int length, int key) {
        // One char per requested short. A negative length throws NegativeArraySizeException here,
        // before the loop runs.
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) (data[start + i] ^ key);
        }
        return new String(result);
    }

}
