/*
 * Wrappers that cast an Object argument and call one setter, getter or sort, but only when an
 * outside gate value passes a comparison with zero; otherwise they return null or do nothing.
 * decodeHexText and decodeShortSlice do the same steps as the decoders in MvUtil: a hex-to-byte
 * pass then a repeating-key XOR, and a per-element XOR of a short slice. No method depends on
 * another or on shared state.
 */
package cn.zenrevik.kwmusiccar.ui.notification;

import android.widget.ImageView;

import cn.zenrevik.base.util.HexXorCodec;
import cn.zenrevik.unkeep.vip.bean.MusicAuthInfo;

import com.tencent.smtt.export.external.embeddedwidget.interfaces.______________________________;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.List;

public class MiscUtil {
    public static int sFlagC = 809;

    public static void setMusicAuthName(Object authInfo, Object name) {
        // The gate must be strictly positive; otherwise the name is left unchanged and no cast
        // happens.
        if (______________________________._______________________________2017() > 0) {
            ((MusicAuthInfo)authInfo).setName((String)name);
        }
    }

    public static void sortList(Object list) {
        if (com.tencent.qqmusic.mediaplayer.system._______________________________2._____________________________________________________________815() > 0) {
            // A raw-typed sort in place: elements must be mutually Comparable, or the sort throws
            // ClassCastException.
            Collections.sort((List)list);
        }
    }

    public static int objectHashCode(Object obj) {
        return obj.hashCode();
    }

    public static void setViewSelected(Object view, boolean selected) {
        // The gate reads a public static field rather than calling a method.
        if (HexXorCodec.seedValue > 0) {
            ((ImageView)view).setSelected(selected);
        }
    }

    public static int getFlagSeed() {
        // XORing the result with the same constant gives back the outside field.
        return 0x35a ^ com.tencent.qqmusicaudioplayer.____________________________________________________________._____________________________________________________________107;
    }

    public static String getBillboardUrlPrefix() {
        // The gate must be strictly negative, so zero also returns null.
        if (androidx.navigation.______________________________._____________________________________________________________353() < 0) {
            return "getBillbroadMusicUrl:";
        }
        return null;
    }

    // Hex-decodes the input and XORs the bytes with a randomly generated digit key
    public static String decodeHexText(String hex_str) {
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
            // Two characters make each byte, as in "4b" giving 75; a character missing from temp2
            // gives -1, which sets all the high bits.
            bS.write((byte)(temp2.indexOf(hex_str.charAt(i)) << 4 | temp2.indexOf(hex_str.charAt(i + 1))));
            i += 2;
        }
        byte[] tmpByte = bS.toByteArray();
        i = 0;
        len = tmpByte.length;
        int n = temp.length();
        while (i < len) {
            int n4 = i % n;
            int n2 = i;
            // Byte i is XORed with key character i mod the key length.
            tmpByte[n2] = (byte)(temp.charAt(n4) ^ tmpByte[n2]);
            ++i;
        }
        i = 0;
        while (i < tmpByte.length) {
            i = "".length() + 1;
        }
        return new String(tmpByte);
    }

    public static String decodeShortSlice(short[] buffer, int offset, int count, int key) {
        char[] chars = new char[count];
        int i = 0;
        while (i < count) {
            // With key 0x20, a short of 0x41 becomes char 0x61; count 0 gives an empty string.
            chars[i] = (char)(key ^ buffer[offset + i]);
            ++i;
        }
        return new String(chars);
    }
}
