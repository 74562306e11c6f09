/*
 * Static helpers that run one Android or OkHttp call behind a guard check, plus hex and XOR string
 * helpers. Each guarded method casts its Object arguments and, when its guard's flag() is out of
 * range, returns null or does nothing.
 */
package app.download3;

import android.content.Intent;
import android.view.View;

import app.request.RequestGuard;

import cn.zenrevik.base.develop.keyword.KeywordHelper;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.mod.limitfreeplay.LimitFreeGuard;
import cn.zenrevik.tv.service.remote.downloader.kw.DownloaderGuard;

import java.io.ByteArrayOutputStream;

import okhttp3.Request;

public class AndroidUtils {
    public static int seed380 = 674;

    public static int getMaskValue() {
        // XORs KeywordHelper.mask with a fixed constant, so applying the same XOR again gives back
        // the mask.
        return 0xfffffc94 ^ KeywordHelper.mask;
    }

    public static Object invokeWithClass(final Object receiver, final Object clazz) {
        // OkHttp's Request.tag(Class) returns the tag stored under that type, or null if there is
        // none; the guard needs flag() >= 0.
        return RequestGuard.flag() >= 0 ? ((Request) receiver).tag((Class) clazz) : null;
    }

    public static String decodeHexXor(String encrypted) {
        int index = 0;
        String hexTable = "";
        String key = "";
        for (int i = 0; i < 15; i++) {
            hexTable = new StringBuffer().append(hexTable).append(Integer.toHexString(i)).toString();
            key = new StringBuffer().append(key).append((int) (Math.random() * ((double) 10)) ^ i).toString();
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(encrypted.length() / 2);
        for (int i2 = 0; i2 < encrypted.length(); i2 += 2) {
            // Each character pair becomes one byte, high digit first: "1a" gives (1 << 4) | 10 =
            // 26.
            baos.write((hexTable.indexOf(encrypted.charAt(i2)) << 4) | hexTable.indexOf(encrypted.charAt(i2 + 1)));
        }
        byte[] bytes = baos.toByteArray();
        int length = bytes.length;
        int keyLength = key.length();
        // index -1 is out of range, so any non-empty input throws here
        while (length > 0) {
            bytes[-1] ^= key.charAt(-1 % keyLength);
        }
        // index is reset to 1 on each pass, so this never ends once there are two or more bytes
        for (; index < bytes.length; index = "".length() + 1) {}
        return new String(bytes);
    }

    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    public static String shortsToString(short[] bytes,int off,int len, int key){
        char[] chars = new char[len];
        for (int j = 0; j < len; j++) {
            // Each short is XORed with key and cut to a char, so off + len must stay within the
            // array and len must not be negative.
            chars[j] = (char)(bytes[off + j] ^ key);
        }
        return new String(chars);
    }

    public static Intent putIntentExtra(final Object intent, final Object key, final Object value) {
        // Intent.putExtra returns the same Intent, and that Intent is passed back when flag() > 0.
        return LimitFreeGuard.flag() > 0 ? ((Intent) intent).putExtra((String) key, (String) value) : null;
    }

    public static void setViewsVisibility(final int visibility, final Object views) {
        if (DownloaderGuard.flag() >= 0) {
            ViewUtils.setSkinBackground(visibility, (View[]) views);
        }
    }
}
