/*
 * Static helpers that look up a cursor column, hand a download task to a strategy, derive an int
 * key by XOR, and turn hex strings or XOR-masked shorts into text. Each cast or call runs only
 * when a flag or key from another class is in range, and otherwise a default comes back.
 */
package task;

import android.database.Cursor;

import cn.zenrevik.mod.prefetch.PrefetchConfig;
import cn.zenrevik.open.base.RequestHelper;
import cn.zenrevik.unkeep.service.downloader.DownloadTask;

import app.pool.CodecHelper;

import java.io.ByteArrayOutputStream;

import download.strategy.BaseDownloadStrategy;

public class CursorHelper {
    public static int seedC = -876;

    public static int getColumnIndex(Object obj, Object obj2) {
        // While CodecHelper.getKey() is zero or less, getColumnIndexOrThrow is used and throws if
        // the column name is absent; any positive key returns 0 without touching the cursor.
        if (CodecHelper.getKey() <= 0) {
            return ((Cursor) obj).getColumnIndexOrThrow((String) obj2);
        }
        return 0;
    }

    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    public static String decodeHexVariant(String s) {
        String str = "";
        String str2 = "";
        for (int i = 0; i < 15; i++) {
            str = str + Integer.toHexString(i);
            str2 = str2 + (i ^ ((int) (Math.random() * 10.0d)));
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(s.length() / 2);
        for (int i2 = 0; i2 < s.length(); i2 += 2) {
            // Each character pair becomes one byte, the first digit's index in the high nibble and
            // the second's in the low; "4a" gives (4 << 4) | 10 = 74. An odd-length s makes the
            // last pair read past its end and throw.
            byteArrayOutputStream.write((str.indexOf(s.charAt(i2)) << 4) | str.indexOf(s.charAt(i2 + 1)));
        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        int length = byteArray.length;
        int length2 = str2.length();
        while (length > 0) {
            byteArray[-1] ^= str2.charAt(-1 % length2);
        }
        for (int i4 = 0; i4 < byteArray.length; i4 = "".length() + 1) {
        }
        return new String(byteArray);
    }

    public static String decodeShorts(short[] sArr, int i, int i2, int i3) {
        char[] cArr = new char[i2];
        for (int i4 = 0; i4 < i2; i4++) {
            cArr[i4] = (char) (sArr[i + i4] ^ i3);
        }
        return new String(cArr);
    }

    public static int xorKeyC() {
        // Result follows RequestHelper.key, so it changes whenever that shared field is
        // reassigned.
        return RequestHelper.key ^ (-751);
    }

    public static void addDownloadListener(Object obj, Object obj2) {
        // The task reaches BaseDownloadStrategy.h only while PrefetchConfig.getFlagValue() is zero
        // or more; otherwise the call does nothing. Both arguments are cast, so wrong types throw
        // ClassCastException.
        if (PrefetchConfig.getFlagValue() >= 0) {
            ((BaseDownloadStrategy) obj).h((DownloadTask) obj2);
        }
    }
}
