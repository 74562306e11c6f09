/*
 * Static helpers. notifyListener registers a listener on a StatisticsHub only when an int from
 * another class is zero or positive. The other methods hash an object, XOR a literal with a
 * constant, or turn hex text or a short array into a String. No method reads or writes shared
 * state.
 */
package cn.zenrevik.base.log;

import app.listener.ActionListener;
import statistics.StatisticsHub;

public class LogSessionHelper {

    public static int sSessionOffset = -788;

    public static void notifyListener(Object dispatcher, Object listener) {
        // When the value is negative, registration is skipped and nothing is reported. Both
        // arguments are cast, so wrong types throw ClassCastException.
        if (com.tencent.smtt.export.external.embeddedwidget.interfaces._____________________________________________________________2
                ._____________________________________________________________917() >= 0)
            ((StatisticsHub) dispatcher).registerListener((ActionListener) listener);
    }

    /**
     * Delegates to hashCode, so null throws NullPointerException.
     */
    public static int hash(Object logModel) {
        return logModel.hashCode();
    }

    public static int getMagicC() {
        // Repeating the XOR with 0x87 on the result recovers the constant.
        return 0x87 ^ com.tencent.qqmusic.mediaplayer.common.____________________________________________________________
                ._______________________________257;
    }

    public static String decodeHex(String hex) {
        String map = "";
        String key = "";
        for (int i = 0; i < 15; i++) {
            map += Integer.toHexString(i);
            key += String.valueOf((int) (Math.random() * 10) ^ i);
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream(hex.length() / 2);
        // Two characters make one byte: "2b" gives 2 << 4 | 11 = 43. An odd-length input makes
        // charAt(i + 1) throw.
        for (int i = 0; i < hex.length(); i += 2)
            out.write((byte) (map.indexOf(hex.charAt(i)) << 4 | map.indexOf(hex.charAt(i + 1))));
        byte[] bbyte = out.toByteArray();
        int length = bbyte.length;
        int keyLength = key.length();
        // index -1 throws as soon as there is any byte
        while (length > 0)
            bbyte[-1] ^= key.charAt(-1 % keyLength);
        for (int i = 0; i < bbyte.length; i = "".length() + 1) {
        }
        return new String(bbyte);
    }

    // XORs count shorts from off with mask into a string
    public static String decodeShorts(short[] s, int off, int count, int mask) {
        char[] chars = new char[count];
        for (int i = 0; i < count; i++)
            chars[i] = (char) ((s[off + i] & 0xffff) ^ mask);
        return new String(chars);
    }

}
