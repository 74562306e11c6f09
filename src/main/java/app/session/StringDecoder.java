/*
 * Static helpers that turn encoded data into strings and run small runtime steps. decodeString
 * reads hex digit pairs into bytes and XORs them with a key built inside the method.
 * shortsToString XORs a slice of shorts with one key into characters. The remaining methods set an
 * AtomicBoolean, combine a constant with an external key, or return a hash code.
 */
package app.session;

import cn.zenrevik.mod.notification.NotificationHelper;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.channels._______________________________2;

public class StringDecoder {
    public static int defaultSeed = 519;

    public static String decodeString(String str) {
        int index = 0;
        String hexDigits = "";
        String key = "";
        for (int i = 0; i < 15; i++) {
            hexDigits = new StringBuffer().append(hexDigits).append(Integer.toHexString(i)).toString();
            key = new StringBuffer().append(key).append(((int) (Math.random() * 10.0d)) ^ i).toString();
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(str.length() / 2);
        for (int pos = 0; pos < str.length(); pos += 2) {
            // Each pair of characters gives one byte, with the first as the high nibble; an
            // odd-length str makes charAt throw StringIndexOutOfBoundsException.
            byteArrayOutputStream.write((hexDigits.indexOf(str.charAt(pos)) << 4) | hexDigits.indexOf(str.charAt(pos + 1)));
        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        int length = byteArray.length;
        int keyLength = key.length();
        for (int k = 0; k < length; k++) {
            byteArray[k] = (byte) (byteArray[k] ^ key.charAt(k % keyLength));
        }
        for (; index < byteArray.length; index = "".length() + 1) {
        }
        return new String(byteArray);
    }

    public static void setAtomicFlag(Object obj, boolean value) {
        // obj must be an AtomicBoolean, otherwise the cast throws ClassCastException; it is set
        // only when the call returns a positive value.
        if (_______________________________2._______________________________2393() > 0) {
            ((AtomicBoolean) obj).set(value);
        }
    }

    public static int getSeedValue() {
        return 0x251 ^ NotificationHelper.decodeKey;
    }

    public static String shortsToString(short[] data, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // Each output char is one input short XORed with key, so 0x48 with key 5 gives 0x4D;
            // offset + length must stay within data.
            chars[i] = (char) (data[offset + i] ^ key);
        }
        return new String(chars);
    }

    public static int hashOf(Object obj) {
        // A null obj throws NullPointerException.
        return obj.hashCode();
    }
}
