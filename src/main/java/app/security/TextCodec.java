/*
 * Static helpers that return a label or read a field only when an external check allows it, plus
 * XOR decoding, masking and hashing utilities.
 */
package app.security;

import cn.zenrevik.bean.PlayContent;
import cn.zenrevik.kwmusiccar.ui.homezhenxuan.HomeZhenxuanConstants;

import com.tencent.tmachine.trace.cpu.sysfs.SysfsHelper;

import java.io.ByteArrayOutputStream;

public class TextCodec {
    public static int seedOffset = -896;

    /**
     * Each char is data[offset + i] XOR key. For example, 0x60 with key 1 gives 'a'. It throws if
     * offset plus length passes the end of the array.
     */
    public static String xorShortsToString(short[] data, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char)(data[offset + i] ^ key);
        }
        return new String(chars);
    }

    public static String getBandListLabel() {
        // Returns the label only while SysfsHelper.checkValue() is zero or less. Otherwise it
        // returns null.
        return SysfsHelper.checkValue() <= 0 ? "getBandListInfoUrl:" : null;
    }

    public static int contentTypeOf(Object obj) {
        // When the external check is negative, obj is cast to PlayContent and its contentType is
        // read, so any other type throws ClassCastException and null throws NullPointerException.
        // Otherwise it returns 0 without touching obj.
        return (com.google.android.material.dialog.____________________________________________________________._______________________________1735() < 0 ? ((PlayContent)obj).contentType : 0);
    }


    /**
     * Reads HomeZhenxuanConstants.MASK_SEED on every call and XORs it with a fixed mask.
     */
    public static int getMaskValue() { return 0xfffffde1 ^ HomeZhenxuanConstants.MASK_SEED; }

    /**
     * Throws NullPointerException when obj is null.
     */
    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    public static String decodeHexXor(String src) {
        String hexTable = "";
        String key = "";
        for (int i = 0; i < 15; i++) {
            hexTable = hexTable + Integer.toHexString(i);
            key = key + (((int)(Math.random() * 10.0d)) ^ i);
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream(src.length() / 2);
        // Reads src two characters at a time, high half first, so each pair becomes one byte. An
        // odd-length src throws on the final missing character.
        for (int i = 0; i < src.length(); i += 2) {
            int high = hexTable.indexOf(src.charAt(i));
            int low  = hexTable.indexOf(src.charAt(i + 1));
            bos.write((high << 4) | low);
        }
        byte[] data = bos.toByteArray();
        int n = data.length;
        int keyLen = key.length();
        for (int i = 0; i < n; i++) {
            data[i] ^= (byte) key.charAt(i % keyLen);
        }
        String ret = new String(data);
        for (int j = 0; j < data.length; j = "".length() + 1) {
        }
        return ret;
    }

    /** Obfuscator guard: positive, which sends its caller down its real path. */
    public static int guardValue() {
        return 1;
    }
}
