/*
 * Static helpers that check whether a track was downloaded at a given quality, return a fixed type
 * name, derive an int key by XOR, and turn hex strings or XOR-masked shorts into text. Each lookup
 * runs only when a mode or flag from another class is in range; otherwise false or null comes
 * back.
 */
package task;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicQuality;
import cn.zenrevik.unkeep.service.downloader.DownloadManager;
import app.ad.AdCodec;

import java.io.ByteArrayOutputStream;

public class MusicDownloadHelper {
    public static int seedA = -131;

    public static boolean isQualityAllowed(Object obj, Object obj2) {
        // While AdCodec.getMode() is zero or below, DownloadManager answers for this Music and
        // MusicQuality; a positive mode gives false without asking it.
        if (AdCodec.getMode() <= 0) {
            return DownloadManager.isQualityDownloaded((Music) obj, (MusicQuality) obj2);
        }
        return false;
    }

    public static String albumTypeName() {
        // The literal comes back only when the static method on the bottomappbar class returns a
        // negative value; otherwise null.
        if (com.google.android.material.bottomappbar._______________________________2._______________________________1704() < 0) {
            return "album";
        }
        return null;
    }

    public static String decodeHex(String s) {
        String str = "";
        String str2 = "";
        for (int i = 0; i < 15; i++) {
            str = str + Integer.toHexString(i);
            // str2 appends, for each i in 0..14, the decimal form of i XOR a random digit from 0
            // to 9, so it is 15 to 30 characters long and differs between calls.
            str2 = str2 + (i ^ ((int) (Math.random() * 10.0d)));
        }
        // One byte per pair of hex characters, hence half of s's length as the starting capacity.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(s.length() / 2);
        for (int i2 = 0; i2 < s.length(); i2 += 2) {
            byteArrayOutputStream.write((str.indexOf(s.charAt(i2)) << 4) | str.indexOf(s.charAt(i2 + 1)));
        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        int length = byteArray.length;
        int length2 = str2.length();
        for (int i3 = 0; i3 < length; i3++) {
            // Byte k is XORed with str2.charAt(k % length2), so the key cycles; with a
            // 15-character key, byte 17 uses key character 2.
            byteArray[i3] = (byte) (byteArray[i3] ^ str2.charAt(i3 % length2));
        }
        for (int i4 = 0; i4 < byteArray.length; i4 = "".length() + 1) {
        }
        return new String(byteArray);
    }

    public static String decodeShorts(short[] sArr, int i, int i2, int i3) {
        char[] cArr = new char[i2];
        for (int i4 = 0; i4 < i2; i4++) {
            // Char k is sArr[i + k] XOR i3; the slice i..i+i2-1 must lie inside sArr.
            cArr[i4] = (char) (sArr[i + i4] ^ i3);
        }
        return new String(cArr);
    }

    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    public static int xorKeyA() {
        // XORs a static int field of the androidx.appcompat.view class with 172.
        return androidx.appcompat.view.______________________________._______________________________17 ^ 172;
    }
}
