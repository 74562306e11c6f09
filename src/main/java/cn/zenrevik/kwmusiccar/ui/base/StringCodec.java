/*
 * Static helpers. Several return a value from an Object cast to one type, or null, depending on
 * the sign of a number read from another class. Others turn hex text or XOR-ed short arrays into
 * strings, XOR a constant with CipherUtil.checkValue, or return a hash code.
 */
package cn.zenrevik.kwmusiccar.ui.base;

import app.lifecycle.LifecycleGuard;

import cn.zenrevik.base.log.LogSessionHelper;
import cn.zenrevik.base.util.CipherUtil;
import cn.zenrevik.mod.setting.SettingItem;

import com.alhs.yyds;
import com.kwai.koom.javaoom.fastdump.____________________________________________________________;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.security.cert.Certificate;
import java.util.jar.JarEntry;

public class StringCodec {
    public static int sentinel = -451;

    public static Certificate[] getCertificates2(Object obj) {
        // Certificates come from the JarEntry only when the gate sum is negative; otherwise the
        // result is null and obj is never read.
        int sum = ____________________________________________________________._____________________________________________________________75();
        if (sum < 0)
            return ((JarEntry) obj).getCertificates();
        else
            return null;
    }

    public static String decodeShortChars(short[] arr, int start, int len, int key) {
        char[] chars = new char[len];
        for (int i = 0; i < len; i++) {
            // Each short is XOR-ed with key into one char, starting at start: arr {0, 104, 105},
            // start 1, len 2 and key 1 give "ih".
            chars[i] = (char) (arr[start + i] ^ key);
        }
        return new String(chars);
    }

    public static String getSettingString(Object obj) {
        int bit = LogSessionHelper.sSessionOffset;
        // Reads the field itself, not a method result. The setting's value is returned only when
        // it is negative, and obj must then be a SettingItem.
        if (bit < 0)
            return ((SettingItem) obj).getValue();
        else
            return null;
    }

    public static String decodeHexString(String encoded) {
        int index = 0;
        String hexChars = "";
        String xorKey = "";
        for (int i = 0; i < 15; i++) {
            hexChars = hexChars + Integer.toHexString(i);
            xorKey = xorKey + (i ^ (((int) (Math.random() * 10))));
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(encoded.length() / 2);
        for (int i = 0; i < encoded.length(); i += 2) {
            // Each pair of characters becomes one byte, high nibble first: "2b" gives (2 << 4) |
            // 11 = 43. The input must have even length, or the last charAt throws.
            int byteValue = (hexChars.indexOf(encoded.charAt(i)) << 4) | hexChars.indexOf(encoded.charAt(i + 1));
            baos.write(byteValue);
        }
        byte[] decrypted = baos.toByteArray();
        int keyLen = xorKey.length();
        int dataLen = decrypted.length;
        for (int i = 0; i < dataLen; i++) {
            decrypted[i] = (byte) (decrypted[i] ^ xorKey.charAt(i % keyLen));
        }
        for (; index < decrypted.length; index = "".length() + 1) {
        }
        return new String(decrypted);
    }

    public static String computeDigest(Object data, Object extra) {
        int bit = androidx.viewpager2.adapter.______________________________._______________________________785();
        // When the gate value is negative, data must be a byte[] and extra a String, and both are
        // passed to yyds.hexDigest; otherwise the result is null.
        if (bit < 0)
            return yyds.hexDigest((byte[]) data, (String) extra);
        else
            return null;
    }

   /**
    * The result depends on CipherUtil.checkValue. Example: a seed of 1 gives 0x30e.
    */
   public static int getFlagValue() {
        return 0x30f ^ CipherUtil.checkValue;
    }

    public static int hashOf(Object obj) {
        // Throws NullPointerException on null.
        return obj.hashCode();
    }

    public static void logUnsupportedEncoding(Object obj) {
        int bit = LifecycleGuard.getState();
        // Prints the trace only when the LifecycleGuard state is positive, and obj must then be an
        // UnsupportedEncodingException.
        if (bit > 0)
            ((UnsupportedEncodingException) obj).printStackTrace();
    }

}
