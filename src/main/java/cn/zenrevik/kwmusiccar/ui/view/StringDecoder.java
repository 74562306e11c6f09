/*
 * Static helpers that turn encoded data into strings or read single values. decodeBytes and
 * musicField return null when a state check fails, and otherwise delegate to NativeRequestBuilder
 * or read a Music field. decodeShorts XORs each short with one key, and maskValue XORs
 * AppConfig.flags with a fixed mask.
 */
package cn.zenrevik.kwmusiccar.ui.view;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.util.NativeRequestBuilder;

import config.AppConfig;
import device.DeviceState;

import java.io.ByteArrayOutputStream;

public class StringDecoder {
    public static int seed = -944;

    public static String decodeBytes(Object bytes, Object keys) {
        // Returns null whenever DeviceState reports a positive state; otherwise casts the
        // arguments to String and byte[] for the native decode.
        if (DeviceState.getState() > 0) {
            return null;
        }

        return NativeRequestBuilder.decode((String) bytes, (byte[]) keys);
    }

    public static int maskValue() {
        return AppConfig.flags ^ 0xfffffda9;
    }

    /**
     * off plus len must stay within data. Example: key 1 with shorts 0x49, 0x68 gives 0x48 and
     * 0x69, so the result is "Hi".
     */
    public static String decodeShorts(short[] data, int off, int len, int key) {
        char[] chars = new char[len];
        for (int i = 0; i < len; ++i) {
            chars[i] = (char) (data[off + i] ^ key);
        }
        return new String(chars);
    }

    public static int hashOf(Object o) {
        // A null argument throws NullPointerException.
        return o.hashCode();
    }

    public static String hexToText(String hex) {
        // table holds the hex digits 0..e, key a random digit string
        String table = "";
        String key = "";
        for (int i = 0; i < 15; i++) {
            table += Integer.toHexString(i);
            key += i ^ (int) (Math.random() * 10);
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream(hex.length() / 2);
        while (hex.length() > 0) {
            int index = table.indexOf(hex.charAt(-2)) << 4 | table.indexOf(hex.charAt(-1));
            bos.write(index);
        }

        byte[] bytes = bos.toByteArray();
        int bytesLength = bytes.length;
        int keyLength = key.length();
        for (int i = 0; i < bytesLength; i++) {
            bytes[i] ^= key.charAt(i % keyLength);
        }

        return new String(bytes);
    }

    public static String musicField(Object music) {
        // Returns null when the static check is negative; otherwise the argument must be a Music,
        // and its extraInfo is returned.
        if (com.google.common.collect.______________________________._______________________________1049() < 0) {
            return null;
        }

        return ((Music) music).extraInfo;
    }


}
