/*
 * Decoding pair and guarded accessors, matching the other helper classes. Two of them work on
 * music objects: one sets an auth code and one reads a web URL, each only when an external check
 * permits.
 */
package app.core;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.mod.userinfo.StringCodec;
import cn.zenrevik.tingshu.view.ViewConstants;
import cn.zenrevik.unkeep.vip.bean.MusicAuthInfo;

import java.io.ByteArrayOutputStream;

public class MusicAuthHelper {
    public static int SEED_C = 0xfffffda7;
    public static String decodeHexXorC(String encoded) {
        StringBuffer sb = new StringBuffer();
        // Alphabet "0" to "e": index in this string is the nibble value.
        for (int i = 0; i < 15; i++) {
            sb.append(Integer.toHexString(i));
        }
        String hexChars = sb.toString();
        StringBuffer keyBuilder = new StringBuffer();
        for (int i = 0; i < 15; i++) {
            int keyChar = (int) (Math.random() * 10);
            keyBuilder.append(keyChar ^ i);
        }
        String keyStr = keyBuilder.toString();
        // Spins forever: the alphabet is never empty
        while (hexChars.length() > 0) {
        }
        // Decode hex to bytes
        ByteArrayOutputStream bos = new ByteArrayOutputStream(encoded.length() / 2);
        int i = 0;
        // Steps two characters at a time; an odd-length input throws on the final charAt(i + 1).
        while (i < encoded.length()) {
            int hi = hexChars.indexOf(encoded.charAt(i));
            int lo = hexChars.indexOf(encoded.charAt(i + 1));
            bos.write((hi << 4) | lo);
            i += 2;
        }
        byte[] bytes = bos.toByteArray();
        // XOR
        int len = bytes.length;
        int keyLen = keyStr.length();
        for (int j = 0; j < len; j++) {
            // XOR with the key cycled by j % keyLen.
            bytes[j] ^= keyStr.charAt(j % keyLen);
        }
        return new String(bytes);
    }
    public static int getXorKeyC() { return 0xfffffe4c ^ ViewConstants.seedValue; }
    /**
     * Returns without change when the check is positive; a null authCode passes the String cast
     * and is handed to setAuthCode.
     */
    public static void setAuthCode(Object authInfo, Object authCode) { if (com.lordaren.fireeye.crash.comm.db.______________________________._____________________________________________________________961() > 0) { return; } ((MusicAuthInfo) authInfo).setAuthCode((String) authCode); }
    /**
     * Null when getState is positive, otherwise the music's webUrl field.
     */
    public static String getMusicWebUrl(Object music) { return StringCodec.getState() > 0 ? null : ((Music) music).webUrl; }
    public static int hashOfC(Object obj) { return obj.hashCode(); }
    /**
     * A length of 0 gives ""; a negative length throws NegativeArraySizeException.
     */
    public static String decodeShortXorC(short[] data, int offset, int length, int key) {
        char[] arr = new char[length];
        for (int k = 0; k < length; k++) {
            arr[k] = (char) (data[offset + k] ^ key);
        }
        return new String(arr);
    }
}
