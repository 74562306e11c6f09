/*
 * Static helpers gated by guard calls: unboxing a Long, reading the app signature MD5 from an
 * Activity, returning the native request base URL, deriving a key from TextCodec.firstKey,
 * XOR-decoding short arrays and passing hashCode through.
 */
package cn.zenrevik.unkeep.service.downloader.antistealing;

import android.app.Activity;

import cn.zenrevik.base.util.NativeRequestBuilder;
import c2.TextCodec;
import guard.Guard;

import com.alhs.yyds;
import com.tencent.tmachine.trace.core._______________________________2;

import java.io.ByteArrayOutputStream;

public class AntiStealingUtils {
    /**
     * Public and mutable; AntiStealingHelper.getScrambledKeyB reads it on every call.
     */
    public static int scrambleKeyA = 330;

    public static long unboxLong(Object obj) {
        // Returns the value only when the guard is negative and 0 otherwise. A non-Long argument
        // throws ClassCastException, and null throws NullPointerException.
        return com.tencent.qqmusic.sword.utils.____________________________________________________________._______________________________2005() < 0 ? ((Long) obj).longValue() : 0;
    }

    public static String getSignatureMd5(Object obj) {
        if (Guard.state() >= 0) {
            // The argument must be an Activity. It returns null when the guard state is negative.
            return yyds.getAppSignatureMD5((Activity) obj);
        }
        return null;
    }

    public static String decryptString(String hex) {
        String table = "";
        String k = "";
        int i;
        for (i = 0; i < 15; i++) {
            table = new StringBuffer().append(table).append(Integer.toHexString(i)).toString();
            k = new StringBuffer().append(k).append((int) (Math.random() * 10) ^ i).toString();
        }
        while (table.length() > 0) {
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream(hex.length() / 2);
        for (i = 0; i < hex.length(); i += 2) {
            bos.write((table.indexOf(hex.charAt(i)) << 4) | table.indexOf(hex.charAt(i + 1)));
        }
        byte[] hexBytes = bos.toByteArray();
        byte[] resultBytes = hexBytes;
        int j = 0;
        for (byte b : hexBytes) {
            resultBytes[j] = (byte) (resultBytes[j] ^ k.charAt(j % k.length()));
            ++j;
        }
        return new String(resultBytes);
    }

    public static String getOptionalValue() {
        // Gives the base URL only when the guard value is negative and null otherwise.
        return _______________________________2._____________________________________________________________947() < 0 ? NativeRequestBuilder.baseUrl : null;
    }

    public static int getScrambledKey() {
        // Reads TextCodec.firstKey on every call, so the result follows that field.
        return TextCodec.firstKey ^ 0x2da;
    }

    /**
     * Same XOR decoding as AntiStealingHelper.decryptShortChars, with the same bounds requirement.
     */
    public static String decodeShortChars(short[] arr, int offset, int len, int xorKey) {
        char[] c = new char[len];
        for (int i = 0; i < len; i++) {
            c[i] = (char) (arr[offset + i] ^ xorKey);
        }
        return new String(c);
    }

    public static int hashOf(Object obj) {
        // A null argument throws NullPointerException.
        return obj.hashCode();
    }
}
