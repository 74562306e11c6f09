/*
 * Static helpers in this class share no state. decodeString builds a hex alphabet and a random
 * digit key, then decodes hex pairs and XORs them with that key. decodeShorts XORs a slice of a
 * short array with a mask. The remaining methods test the sign of an external value and either
 * return a value, set a field or call ScreenUtils, or else fall back to null or false.
 */
package app.util2;

import android.content.Context;

import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.mod.skin.SkinMusicHelper;
import cn.zenrevik.unkeep.vip.bean.AuthInfo;

import com.tencent.qqmusic.mediaplayer.audioplaylist.itemparser.______________________________;

import java.io.ByteArrayOutputStream;

public class StringDecoder {
    public static int keyOffset = 772;

    public static String decodeString(String encrypted) {
        String decryptKey = "";
        String shuffledChars = "";
        // Concatenating an int onto decryptKey appends its decimal digits, one or two per pass,
        // because the XOR of 0-9 with 0-14 lies between 0 and 15.
        for (int i = 0; i < 15; i++) {
            shuffledChars += Integer.toHexString(i);
            decryptKey += (int) (Math.random() * 10) ^ i;
        }
        // shuffledChars is never emptied, so this loop does not end
        while (shuffledChars.length() > 0) {
        }

        ByteArrayOutputStream bytes = new ByteArrayOutputStream(encrypted.length() / 2);
        // Two alphabet characters make one byte, high nibble first, so "4a" gives 0x4a.
        for (int i = 0; i < encrypted.length(); i += 2) {
            bytes.write((shuffledChars.indexOf(encrypted.charAt(i)) << 4) | shuffledChars.indexOf(encrypted.charAt(i + 1)));
        }

        byte[] bs = bytes.toByteArray();
        int klen = decryptKey.length();
        byte[] rbox = bs;
        int rlen = rbox.length;

        for (int i = 0; i < rlen; i++) {
            // Each byte is XORed with a key character's code, and the key repeats every klen
            // bytes.
            rbox[i] ^= decryptKey.charAt(i % klen);
        }
        return new String(rbox);
    }

    public static void applyAuthInfo(Object authInfo, Object label) {
        // The label is set only when getVipChargeMask() is at most zero.
        if (SkinMusicHelper.getVipChargeMask() <= 0) {
            ((AuthInfo) authInfo).setLabel((String) label);
        }
    }

    public static int getKeyConstant() {
        // Flips the bits of 0x394 in the external int constant.
        return 0x394 ^ ______________________________._____________________________________________________________94;
    }

    public static String decodeShorts(short[] codes, int freeFlagsKey, int length, int mask) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            int charKey = codes[freeFlagsKey + i] ^ mask;
            chars[i] = (char) charKey;
        }
        return new String(chars);
    }

    public static String getFallbackLabel() {
        return com.tencent.qqmusic.mediaplayer.network.____________________________________________________________._____________________________________________________________889()
                <= 0 ? "\u06e0\u06e4\u06e7" : null;
    }

    /**
     * A null obj throws NullPointerException.
     */
    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    public static String getErrorMessage(Object exception) {
        // Returns the exception's localized message when the external value is non-negative, and
        // null otherwise. A non-Exception argument throws ClassCastException.
        return com.tencent.smtt.export.external.embeddedwidget.interfaces.______________________________._______________________________2017()
                >= 0 ? ((Exception) exception).getLocalizedMessage() : null;
    }

    public static boolean isEnabledInContext(boolean enabled, Object context) {
        // Calls ScreenUtils.isPortrait only when the external value is non-negative, and returns
        // false otherwise.
        return androidx.core.graphics.drawable.____________________________________________________________._______________________________549()
                >= 0 ? ScreenUtils.isPortrait(enabled, (Context) context) : false;
    }
}
