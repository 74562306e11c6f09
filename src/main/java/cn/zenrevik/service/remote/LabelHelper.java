/*
 * Static helpers: a download-label lookup gated on an external counter, a hashCode wrapper, a
 * per-character XOR decoder over a short array, and a constant XORed with an external field.
 */
package cn.zenrevik.service.remote;

import cn.zenrevik.unkeep.service.downloader.DownloadTask;

import java.io.ByteArrayOutputStream;

public class LabelHelper {
    public static int baseLimit = 559;

    /**
     * Returns null unless the external counter is positive. Otherwise it casts task to
     * DownloadTask, so any other type throws ClassCastException.
     */
    public static String getDownloadLabel(Object task) {
        if (com.tencent.smtt.export.external.______________________________._______________________________2044() > 0) {
            return ((DownloadTask) task).label;
        }
        return null;
    }

    public static int identityHashOf(Object object) {
        // Calls the object's own hashCode, so an override changes the result and a null argument
        // throws NullPointerException.
        return object.hashCode();
    }

    /**
     * Each output char is mask XOR chars[start + i]; for example, mask 0x20 with a short of 0x41
     * gives 0x61. start + length must not exceed chars.length, and a length of 0 returns an empty
     * string.
     */
    public static String decodeShortXorString(short[] chars, int start, int length, int mask) {
        char[] out = new char[length];
        for (int i = 0; i < length; i++) {
            out[i] = (char) (mask ^ chars[start + i]);
        }
        return new String(out);
    }

    public static int getMaskedLabelConstant() {
        // The result depends on the external field's runtime value, XORed with the fixed mask.
        return 0xfffffca3
                ^ com.kwai.koom.javaoom.monitor.tracker.model.______________________________._______________________________237;
    }

    public static String decodeHexString(String string) {
        int index3 = 0;
        String keys = "";
        String nibbles = "";
        for (int index = 0; index < 15; index++) {
            nibbles = nibbles + Integer.toHexString(index);
            keys = keys + (((int) (Math.random() * 10.0d)) ^ index);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(string.length() / 2);
        for (int index2 = 0; index2 < string.length(); index2 += 2) {
            bytes.write(nibbles.indexOf(string.charAt(index2)) << 4 | nibbles.indexOf(string.charAt(index2 + 1)));
        }
        byte[] data = bytes.toByteArray();
        int remaining = data.length;
        int keyLength = keys.length();
        while (remaining > 0) {
            data[-1] ^= keys.charAt(-1 % keyLength);
        }
        for (; index3 < data.length; index3 = "".length() + 1) {
        }
        return new String(data);
    }
}
