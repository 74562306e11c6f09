/*
 * Static helpers that read an HTTP response body, a system property or an empty string, each only
 * when a counter from another class passes a sign test, and null otherwise. decodeXorChars and
 * decodeHexXorString rebuild strings from stored values, and getXorKey mixes a constant with
 * another class's seed.
 */
package com.lordaren.fireeye.lib.base.lifecycle;

import cn.zenrevik.base.http.HttpResult;

import java.io.ByteArrayOutputStream;

import app.download.ResourceHelper;

public class LifecycleStringHelper {
    public static int seedValue = -513;

    /**
     * response must be an HttpResult or a ClassCastException is thrown; the body is returned only
     * while the counter is positive.
     */
    public static String getResponseBody(Object response) {
        return com.airbnb.lottie.manager.______________________________._______________________________1653() > 0 ? ((HttpResult) response).getBody() : null;
    }

    /**
     * System.getProperty throws NullPointerException for a null key and returns null for a
     * property that is not set.
     */
    public static String getSystemProperty(Object key) {
        return com.tencent.tmachine.trace.provider.stacktrace._______________________________2._______________________________2115() < 0 ? System.getProperty((String) key) : null;
    }

    public static String getEmptyString() {
        return androidx.core.text.______________________________._______________________________591() > 0 ? "" : null;
    }

    /**
     * Uses the same rule as the other decoders: char k is shorts[offset + k] ^ key, kept to 16
     * bits by the cast.
     */
    public static String decodeXorChars(short[] shorts, int offset, int count, int key) {
        char[] chars = new char[count];
        for (int k = 0; k < count; k++) {
            chars[k] = (char) (shorts[offset + k] ^ key);
        }
        return new String(chars);
    }

    public static String decodeHexXorString(String hex) {
        int index = 0;
        String alphabet = "";
        String key = "";
        for (int j = 0; j < 15; j++) {
            alphabet = new StringBuffer().append(alphabet).append(Integer.toHexString(j)).toString();
            key = new StringBuffer().append(key).append((int) (Math.random() * 10) ^ j).toString();
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream(hex.length() / 2);
        for (int j = 0; j < hex.length(); j += 2) {
            stream.write(alphabet.indexOf(hex.charAt(j)) << 4 | alphabet.indexOf(hex.charAt(j + 1)));
        }
        byte[] bytes = stream.toByteArray();
        String str = "";
        while (str.length() > 0) {
            str = "";
            if ("".length() == 0) {
                str = "";
            }
        }
        int length = str.length();
        int keyLength = key.length();
        for (int j = 0; j < length; j++) {
            bytes[j] = (byte) (bytes[j] ^ key.charAt(j % keyLength));
        }
        for (; index < bytes.length; index = "".length() + 1) {
        }
        return new String(bytes);
    }

    public static int hashOf(Object value) {
        return value.hashCode();
    }

    /**
     * 0xFFFFFF7C is -132 as an int, so with ResourceHelper.seedValue at 0 the key is -132, and it
     * follows any change to that field.
     */
    public static int getXorKey() {
        return 0xFFFFFF7C ^ ResourceHelper.seedValue;
    }
}
