/*
 * Static helpers that XOR-decode short arrays into strings, pass hashCode through, and derive a
 * key from AntiStealingUtils.scrambleKeyA. They also call formatting, URL checking or int parsing
 * only when a guard call returns a non-negative value, falling back to null, false or 0.
 */
package cn.zenrevik.unkeep.service.downloader.antistealing;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

public class AntiStealingHelper {
    public static int scrambleKeyB = 153;

    /**
     * Each char is arr[offset+i] XOR xorKey, truncated to 16 bits; for example 0x61 with key 0x20
     * gives 'A'. offset+len must not exceed arr.length or an ArrayIndexOutOfBoundsException is
     * thrown.
     */
    public static String decryptShortChars(short[] arr, int offset, int len, int xorKey) {
        char[] c = new char[len];
        for (int i = 0; i < len; i++) {
            c[i] = (char) (arr[offset + i] ^ xorKey);
        }
        return new String(c);
    }

    /**
     * A null argument throws NullPointerException.
     */
    public static int hashCodeOf(Object obj) {
        return obj.hashCode();
    }

    public static int getScrambledKeyB() {
        // Reads the other class's public static field on every call, so any change to it changes
        // this result.
        return AntiStealingUtils.scrambleKeyA ^ 759;
    }

    public static String formatLocalized(Object arg1, Object arg2, Object arg3) {
        // When the guard is non-negative, the arguments are cast to Locale, String and Object[]
        // and formatted; otherwise it returns null. Wrong argument types throw ClassCastException.
        return com.tencent.qqmusic.sword.cmd.____________________________________________________________._____________________________________________________________258() >= 0 ? cn.zenrevik.base.util.StringUtils.format((Locale) arg1, (String) arg2, (Object[]) arg3) : null;
    }

    public static boolean isAllowedUrl(Object url) {
        // A negative guard value returns false without checking; a non-String url throws
        // ClassCastException.
        if (com.tencent.qqmusic.mediaplayer.seektable.mpeg4.____________________________________________________________._______________________________1944() >= 0) {
            return cn.zenrevik.unkeep.service.downloader.DownloadService.checkUrl((String) url);
        }
        return false;
    }

    public static String decryptHexString(String hex) {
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

    public static int parseWithDefault(Object arg1, int defaultValue) {
        // Parses with the given default when the guard is non-negative, but returns 0, not the
        // default, when it is negative.
        return com.bumptech.glide.load.resource.______________________________._______________________________1689() >= 0 ? cn.zenrevik.base.util.StringUtils.parseInt((String) arg1, defaultValue) : 0;
    }
}
