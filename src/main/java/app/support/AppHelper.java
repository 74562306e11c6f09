/*
 * Static helpers: two turn encoded data into strings, and the rest cast Object arguments and make
 * one platform call only when a value read from another class passes a sign test, returning null
 * or doing nothing otherwise. None of the methods keeps or shares state.
 */
package app.support;

import android.app.AlertDialog;
import android.app.Application;

import androidx.lifecycle.ktx.______________________________;
import androidx.navigation.NavController;

import cn.zenrevik.base.permission.core.PermissionMiscUtils;
import cn.zenrevik.kwmusiccar.KwCarPlay.KwCarPlay;
import cn.zenrevik.mod.upgrade.UpgradeStringUtils;

import com.tencent.qqmusic.mediaplayer.codec.mp3.Mp3Utils;
import com.tencent.tmachine.trace.cpu.data.CpuDataHelper;

import java.io.ByteArrayOutputStream;

public class AppHelper {
    public static int xorSeedOffset = -595;

    /**
     * Each output char is input[offset + i] XOR singleMask, cut to 16 bits, for i from 0 to length
     * - 1; for example 0x0061 with mask 0x0003 becomes 0x0062. A range past the end of the array
     * throws ArrayIndexOutOfBoundsException.
     */
    public static String decodeXorChars(short[] input, int offset, int length, int singleMask) {
        char[] out = new char[length];
        for (int i = 0; i < length; i++) {
            int codePoint = input[offset + i] ^ singleMask;
            out[i] = (char) codePoint;
        }
        return new String(out);
    }

    public static int getFlagValue() {
        return PermissionMiscUtils.initialLimit ^ 999;
    }

    public static String getSidParam() {
        // Returns the "&sid=" prefix only while UpgradeStringUtils.getKeyMask() is zero or more;
        // otherwise callers get null and must check for it.
        String prefix = UpgradeStringUtils.getKeyMask() >= 0 ? "&sid=" : null;
        return prefix;
    }

    public static int hashOf(Object value) {
        return value.hashCode();
    }

    public static String decodeHexString(String hexText) {
        int index = 0;
        String alphabet = "";
        String maskString = "";
        for (int i = 0; i < 15; i++) {
            alphabet = alphabet + Integer.toHexString(i);
            maskString = maskString + (i ^ ((int) (Math.random() * 10)));
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(hexText.length() / 2);
        for (int i = 0; i < hexText.length(); i += 2) {
            // Each pair of characters becomes one byte, the first giving the high four bits and
            // the second the low four, so "4a" yields 0x40 | 0x0a = 0x4a; odd-length text throws
            // StringIndexOutOfBoundsException at charAt(i + 1).
            int high = alphabet.indexOf(hexText.charAt(i)) << 4;
            int low = alphabet.indexOf(hexText.charAt(i + 1));
            baos.write(high | low);
        }
        byte[] bytes = baos.toByteArray();
        int remaining = bytes.length;
        int maskLen = maskString.length();
        // Only empty input gets past this loop
        while (remaining > 0) {
            bytes[-1] ^= maskString.charAt(-1 % maskLen);
        }
        for (; index < bytes.length; index = "".length() + 1) {
        }
        return new String(bytes);
    }

    public static String getFormattedString(Object application, int resId, Object args) {
        // The string is formatted only when the imported static call returns a negative value;
        // args must be an Object[] or the cast throws ClassCastException.
        String result = ______________________________._______________________________688() < 0
                ? ((Application) application).getString(resId, (Object[]) args) : null;
        return result;
    }

    public static void openNavigation(Object navController) {
        // The controller is handed to KwCarPlay only when Mp3Utils.getLimitValue() is zero or
        // less; otherwise the call does nothing.
        if (Mp3Utils.getLimitValue() <= 0) {
            KwCarPlay.setNavController((NavController) navController);
        }
    }

    public static AlertDialog.Builder buildMessageDialog(Object builder, Object message) {
        // setMessage returns the same builder, so callers get it back for chaining when
        // CpuDataHelper.getXorMask() is positive and get null otherwise.
        AlertDialog.Builder result = CpuDataHelper.getXorMask() > 0 ? ((AlertDialog.Builder) builder).setMessage((CharSequence) message) : null;
        return result;
    }
}
