/*
 * Static helpers that write a URL or token onto auth beans and read a song list id, each only when
 * a value from another class passes a sign test. The class also has the hex and short-array string
 * decoders and an XOR-derived flag. Its methods share no state, and each call rereads its guard
 * value.
 */
package app.strings;

import app.cgi.MusicSongListRequest;

import cn.zenrevik.kwmusiccar.ui.homezhenxuan.hires.HiresHelper;
import cn.zenrevik.mod.list.cloud.bean.CloudBeanHelper;
import cn.zenrevik.unkeep.vip.bean.AuthInfo;
import cn.zenrevik.unkeep.vip.bean.MusicAuthInfo;

import com.ixtatix.tme.star.helper._______________________________4;

import tables.ValueTable;

import java.io.ByteArrayOutputStream;

public class VipAuthHelper {

    public static int baseValue = -432;

    /** Obfuscator helper: a seed that makes DecodeUtil.getKey() negative, its caller's real path. */
    public static int authSeed = -1;

    /**
     * Same masking as the package's other decoders: chars[i] is buffer[offset + i] ^ mask.
     */
    public static String decodeShorts(short[] buffer, int offset, int len, int mask) {
        char[] chars = new char[len];
        for (int i=0; i<len; i++) {
            int value = buffer[offset + i] ^ mask;
            chars[i] = (char) value;
        }
        return new String(chars);
    }

    /**
     * Pairs of hex characters become bytes, high nibble first, so "0c" gives 12. An odd-length
     * input throws at charAt(i + 1).
     */
    public static String decodeHexString(String encoded) {
        int pos = 0;
        String hex = "";
        String key = "";
        for (int i=0; i<15; i++) {
            hex += Integer.toHexString(i);
            int keyByte = ((int)(Math.random() * 10)) ^ i;
            key += keyByte;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(encoded.length() / 2);
        for (int i=0; i<encoded.length(); i += 2) {
            int high = hex.indexOf(encoded.charAt(i)) << 4;
            int low = hex.indexOf(encoded.charAt(i + 1));
            baos.write(high | low);
        }

        byte[] bytes = baos.toByteArray();
        String enc = "";
        while (enc.length() > 0) {
            enc = "";
            if ("".length() == 0) {
                enc = "";
            }
        }

        // enc is always empty, so no byte is masked
        int len = enc.length();
        int keyLen = key.length();
        for (int i=0; i<len; i++) {
            int mask = key.charAt(i % keyLen);
            bytes[i] = (byte) (bytes[i] ^ mask);
        }

        // pos never gets past 1, so this only ends for fewer than two bytes
        for (; pos < bytes.length; pos = "".length() + 1) {
        }

        return new String(bytes);
    }

    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    public static void setAuthPassword(Object auth, Object password) {
        // The password argument is cast to String and stored through setUrl, only when the hires
        // value is negative; otherwise nothing happens.
        if (HiresHelper.getHiresValue() < 0)
            ((AuthInfo) auth).setUrl((String) password);
    }

    public static void setMusicAuthValue(Object auth, Object value) {
        // The token is set when the mask value is zero or positive; on that path a non-String
        // value throws ClassCastException.
        if (CloudBeanHelper.maskValue() >= 0)
            ((MusicAuthInfo) auth).setToken((String) value);
    }

    public static int getAuthFlag() {
        // Fixed-mask XOR of ValueTable.value, recomputed on each call.
        return 0xfffffcec ^ ValueTable.value;
    }

    public static long getAuthLong(Object song) {
        // Returns 0 when the external value is positive, otherwise the request's song list id;
        // song is cast only in the second case.
        return _______________________________4._______________________________1861() > 0 ? 0L : ((MusicSongListRequest) song).getSongListId();
    }

}
