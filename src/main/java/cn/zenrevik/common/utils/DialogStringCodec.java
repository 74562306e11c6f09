/*
 * Static helpers that share no state across calls beyond the public seed field: dec builds a
 * String from a slice of shorts XORed with one key, maskedSeed mixes 0x2bf with
 * shared.Defaults.maxRetries, and nullable shows a two-button dialog or returns null depending on
 * ArchExecutorHelper.getXorCode().
 */
package cn.zenrevik.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.arch.core.executor.ArchExecutorHelper;

import cn.zenrevik.kwmusiccar.ui.dialog.DialogUtils;

import java.io.ByteArrayOutputStream;

public class DialogStringCodec {

    public static int seed = -276;

    public static int maskedSeed() {
        // Reads maxRetries on every call, so the result changes if that field does.
        return 0x2bf ^ shared.Defaults.maxRetries;
    }

    public static int hashOf(Object o) {
        // A null argument throws NullPointerException because hashCode is invoked directly.
        return o.hashCode();
    }

    public static String xorh(String s) {
        int index = 0;
        String s2 = "";
        String s3 = "";
        for (int i = 0; i < 15; i++) {
            s2 = s2 + Integer.toHexString(i);
            s3 = s3 + ((int) (Math.random() * 10) ^ i);
        }
        while (s2.length() > 0) {
        }
        ByteArrayOutputStream b = new ByteArrayOutputStream(s.length() / 2);
        for (int i = 0; i < s.length(); i += 2) {
            int hi = s2.indexOf(s.charAt(i));
            int lo = s2.indexOf(s.charAt(i + 1));
            b.write((hi << 4) | lo);
        }
        byte[] ba = b.toByteArray();
        int g = ba.length;
        int k = s3.length();
        for (; index < g; index++) {
            ba[index] ^= s3.charAt(index % k);
        }
        return new String(ba);
    }

    public static Dialog nullable(Object context, Object title, Object msg, Object okText, Object cancelText,
            Object onConfirm) {
        // Only a code of zero or less shows the dialog; a positive code skips it and the caller
        // receives null.
        if (ArchExecutorHelper.getXorCode() <= 0) {
            // Each argument is cast to its dialog role, so a wrong type throws ClassCastException,
            // while null arguments pass the casts unchanged.
            return DialogUtils.showTwoButtonDialog((Context) context, (String) title, (String) msg, (String) okText,
                    (String) cancelText, (DialogInterface.OnClickListener) onConfirm);
        }
        return null;
    }

    /** 把每个元素与 high 异或后拼成 String */
    public static String dec(short[] data, int offset, int len, int high) {
        char[] v = new char[len];
        for (int i = 0; i < len; i++) {
            // With data 0x61 and high 0x20 this stores 0x41, 'A'; the slice must fit within the
            // array or ArrayIndexOutOfBoundsException is thrown.
            v[i] = (char) (data[offset + i] ^ high);
        }
        return new String(v);
    }
}
