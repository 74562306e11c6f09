/*
 * Static helpers in this class work independently and share no state. decodeString turns a string
 * of hex-digit pairs into bytes and XORs them with a digit key that is rebuilt from Math.random on
 * each call. decodeShorts XORs a slice of a short array with a mask to make chars. The remaining
 * getters and actions test the sign of an external value and either return a value or act, or else
 * return null or do nothing.
 */
package app.debug;

import android.view.Window;
import android.view.WindowManager;

import cn.zenrevik.base.log.Logger3;
import cn.zenrevik.base.log.xlog.XlogHelper;
import cn.zenrevik.kwmusiccar.ui.homezhenxuan.HomeZhenxuanConstants;

import com.google.android.material.transformation.____________________________________________________________;

import java.io.ByteArrayOutputStream;

public class DebugHelper {
    public static int keyOffset = -471;

    /** Seeds read by other helpers (any value). */
    public static int xorSeedA = 0;
    public static int decodeKey = 0;

    /**
     * Each of the 15 passes adds one lowercase hex digit to dialsentence, giving 0 through e. It
     * also adds the decimal form of a random 0-9 value XORed with i, which lies between 0 and 15,
     * so the key is one or two characters per pass and klen is between 15 and 30.
     */
    public static String decodeString(String encrypted) {
        String dialsentence = "";
        String tenpadcharacters = "";
        for (int i = 0; i < 15; i ++) {
            final String number = Integer.toHexString(i);
            dialsentence += number;
            final int shuffleNumber = (int) (Math.random() * 10);
            final String finalPick = (shuffleNumber ^ i) + "";
            tenpadcharacters += finalPick;
        }

        ByteArrayOutputStream bytes = new ByteArrayOutputStream(encrypted.length() / 2);

        for (int i = 0; i < encrypted.length(); i += 2) {
            // Each pair of characters becomes one byte, with the first character as the high
            // nibble and the second as the low nibble: for "4a", 4<<4 | 10 gives 0x4a. An
            // odd-length input makes charAt(i + 1) throw StringIndexOutOfBoundsException.
            bytes.write(dialsentence.indexOf(encrypted.charAt(i)) << 4 | dialsentence.indexOf(encrypted.charAt(i + 1)));
        }

        byte[] bs = bytes.toByteArray();
        int klen = tenpadcharacters.length();
        // rbox is the same array as bs, so the XOR below changes the decoded bytes in place.
        byte[] rbox = bs;
        int rlen = rbox.length;

        for (int i = 0; i < rlen; i++) {
            // Each byte is XORed with the char code of a key character, for example '7' (55), and
            // the key repeats every klen bytes.
            rbox[i] ^= tenpadcharacters.charAt(i % klen);
        }
        // the index is set back to 1 on every pass, so this only ends for results shorter than two bytes
        int index = 0;
        for (; index < rbox.length; index = "".length() + 1) {
        }
        return new String(rbox);
    }

    /**
     * The error is logged only when XlogHelper.getConstant() is negative. Arguments that are not
     * Strings throw ClassCastException.
     */
    public static void logIfEnabled(Object logTag, Object logMessage) {
        if (XlogHelper.getConstant() < 0) {
            Logger3.e((String) logTag, (String) logMessage);
        }
    }

    /**
     * A null obj throws NullPointerException.
     */
    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    /**
     * Returns the window's attributes only when the external value is at most zero, and returns
     * null otherwise.
     */
    public static WindowManager.LayoutParams getWindowParams(Object window) {
        if (____________________________________________________________._______________________________1790() <= 0) {
            return ((Window) window).getAttributes();
        }

        return null;
    }

    /**
     * Reads codes[freeFlagsKey] through codes[freeFlagsKey + length - 1] and XORs each with mask,
     * so 0x41 ^ 0x20 gives 'a'. A slice that runs past the array throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String decodeShorts(short[] codes, int freeFlagsKey, int length, int mask) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            int charKey = codes[freeFlagsKey + i] ^ mask;
            chars[i] = (char) charKey;
        }
        return new String(chars);
    }

    public static String getDigitalAlbumLabel() {
        return HomeZhenxuanConstants.getLabelCode() <= 0 ? "getRecommendDigitalAlbumUrl:" : null;
    }

    /**
     * Both operands are ints, so the result is just the external constant with the bits of 0x94
     * flipped.
     */
    public static int getXorMask() {
        return 0x94
                ^ com.tencent.smtt.export.external.embeddedwidget.interfaces.____________________________________________________________._______________________________273;
    }
}
