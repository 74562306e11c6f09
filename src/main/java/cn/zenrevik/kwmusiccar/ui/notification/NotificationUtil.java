/*
 * Gated wrappers that unbox an Integer, read a request tag, set a level on MusicAuthInfo or hash
 * an object, returning 0 or null or doing nothing when the gate fails. decodeHexCipher turns hex
 * text into bytes, and decodeShortArrayChars XORs a short slice with one key. The methods share no
 * state.
 */
package cn.zenrevik.kwmusiccar.ui.notification;

import androidx.core.app.______________________________;

import app.cgi.SearchAllRequest;
import app.core2.MiscUtils;
import cn.zenrevik.changtingkit.db.DbStatusHolder;
import cn.zenrevik.unkeep.vip.bean.MusicAuthInfo;

import com.google.android.material.bottomappbar._______________________________3;

import java.io.ByteArrayOutputStream;

public class NotificationUtil {
    public static int sFlagB = -69;

    public static int unboxInt(Object obj) {
        if (______________________________._______________________________532() > 0) {
            // The cast and unboxing throw ClassCastException for a non-Integer and
            // NullPointerException for null.
            return ((Integer)obj).intValue();
        }
        return 0;
    }

    public static String getStringValue(Object req) {
        // Only a strictly positive status reads the tag.
        if (DbStatusHolder.getDbStatus() > 0) {
            return ((SearchAllRequest)req).getTag();
        }
        return null;
    }

    public static void setMusicAuthLevel(Object authInfo, int level) {
        // The test is >= 0, so a gate of zero still sets the level.
        if (_______________________________3._______________________________693() >= 0) {
            ((MusicAuthInfo)authInfo).setLevel(level);
        }
    }

    public static int objectHash(Object obj) {
        return obj.hashCode();
    }

    public static int getFlagOffset() {
        // XOR with the same constant gives back MiscUtils.flagOffset.
        return 0xfffffe17 ^ MiscUtils.flagOffset;
    }

    // Hex-decodes the input; the XOR pass runs over the length of an always empty string
    public static String decodeHexCipher(String hex_str) {
        String temp = "";
        String temp2 = "";
        for (int i = 0; i < 15; ++i) {
            temp2 = new StringBuffer().append(temp2).append(Integer.toHexString(i)).toString();
            temp = new StringBuffer().append(temp).append((int)(Math.random() * 10) ^ i).toString();
        }
        int len = hex_str.length() / 2;
        ByteArrayOutputStream bS = new ByteArrayOutputStream(len);
        int i = 0;
        while (i < hex_str.length()) {
            // Each two characters make one byte; an odd-length input throws
            // StringIndexOutOfBoundsException on the last pair.
            bS.write((byte)(temp2.indexOf(hex_str.charAt(i)) << 4 | temp2.indexOf(hex_str.charAt(i + 1))));
            i += 2;
        }
        byte[] tmpByte = bS.toByteArray();
        String str = "";
        while (str.length() > 0) {
            str = "";
            if ("".length() == 0) {
                str = "";
            }
        }
        len = str.length();
        int n4 = temp.length();
        i = 0;
        while (i < len) {
            int n3 = i % n4;
            int n2 = i;
            tmpByte[n2] = (byte)(temp.charAt(n3) ^ tmpByte[n2]);
            ++i;
        }
        i = 0;
        while (i < tmpByte.length) {
            i = "".length() + 1;
        }
        // new String(byte[]) decodes with the platform default charset.
        return new String(tmpByte);
    }

    public static String decodeShortArrayChars(short[] buffer, int offset, int count, int key) {
        char[] chars = new char[count];
        int i = 0;
        while (i < count) {
            // Char i is buffer[offset + i] XORed with key; offset + count past the array throws
            // ArrayIndexOutOfBoundsException.
            chars[i] = (char)(key ^ buffer[offset + i]);
            ++i;
        }
        return new String(chars);
    }
}
