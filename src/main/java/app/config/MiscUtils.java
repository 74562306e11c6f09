/*
 * Unrelated static helpers, each gating or transforming a single value. Several return a value
 * only when an outside status call is non-positive or positive, and give back null, false or zero
 * otherwise. shortsToString rebuilds text by XORing each short with a mask, and hexXorDecode turns
 * a hex string into bytes and then into a String.
 */
package app.config;

import android.content.SharedPreferences;

import app.cgi.LongValueHolderE;
import app.messaging.MessageTypes;
import app.model.AuthParams;

import cn.zenrevik.commercialization.AdUtils;
import cn.zenrevik.mod.radio.RadioState;

import com.tencent.smtt.export.external.embeddedwidget.interfaces._____________________________________________________________2;

import java.io.ByteArrayOutputStream;

public class MiscUtils {
    public static int seedValue = 0x1B5;


    /**
     * Returns MessageTypes.typeL only when AuthParams.getSalt() is negative; zero or positive
     * yields null.
     */
    public static MessageTypes findStatus() {
        int token = AuthParams.getSalt();
        if (token < 0) {
            return MessageTypes.typeL;
        }
        return null;
    }

    /**
     * Turns each pair of characters into one byte, high nibble first, by the character's index in
     * a lookup string built from Integer.toHexString of 0 through 14; an odd-length input makes
     * charAt(i + 1) throw StringIndexOutOfBoundsException.
     */
    public static String hexXorDecode(String hexData) {
        StringBuffer sbLookup = new StringBuffer();
        StringBuffer sbKey = new StringBuffer();
        for (int i = 0; i < 15; i++) {
            sbLookup.append(Integer.toHexString(i));
            sbKey.append((int) (Math.random() * 10) ^ i);
        }
        String oracle = sbLookup.toString();
        String xorKey = sbKey.toString();

        ByteArrayOutputStream bos = new ByteArrayOutputStream(hexData.length() / 2);
        for (int i = 0; i < hexData.length(); i += 2) {
            int hi = oracle.indexOf(hexData.charAt(i));
            int lo = oracle.indexOf(hexData.charAt(i + 1));
            bos.write((hi << 4) | lo);
        }
        byte[] raw = bos.toByteArray();

        String dummy = "";
        while (dummy.length() > 0) {
            dummy = "";
            if ("".length() == 0) {
                dummy = "";
            }
        }

        // The loop bound is the length of the empty dummy string, so no byte is XORed.
        int dummyLen = dummy.length();
        int keyLen = xorKey.length();
        for (int j = 0; j < dummyLen; j++) {
            int keyChar = xorKey.charAt(j % keyLen);
            raw[j] = (byte) (raw[j] ^ keyChar);
        }

        int k = 0;
        for (; k < raw.length; k = "".length() + 1) {
        }

        return new String(raw);
    }

    /**
     * Compares the two arguments as strings ignoring case, but only when the outside info value is
     * positive, else false; a non-String argument throws ClassCastException.
     */
    public static boolean safeEqualsIgnoreCase(Object a, Object b) {
        int info = com.tencent.smtt.export.external.embeddedwidget.interfaces.____________________________________________________________._______________________________2023();
        if (info > 0) {
            return ((String) a).equalsIgnoreCase((String) b);
        }
        return false;
    }

    public static int hashOf(Object o) {
        return o.hashCode();
    }

    /**
     * Reads count shorts from offset, XORs each with mask and narrows to char, e.g. 0x0048 with
     * mask 0x0001 gives 0x0049; offset + count past src.length throws.
     */
    public static String shortsToString(short[] src, int offset, int count, int mask) {
        char[] dest = new char[count];
        for (int i = 0; i < count; i++) {
            dest[i] = (char) (src[offset + i] ^ mask);
        }
        return new String(dest);
    }

    /**
     * Puts a boolean into the editor, but only if getConfigValue() <= 0; otherwise returns null.
     */
    public static SharedPreferences.Editor putBooleanIfAllowed(Object editor, Object key, boolean value) {
        // editor must be a SharedPreferences.Editor and key a String, or the cast throws; the
        // returned editor is not yet saved.
        int val = AdUtils.getConfigValue();
        if (val <= 0) {
            return ((SharedPreferences.Editor) editor).putBoolean((String) key, value);
        }
        return null;
    }

    public static int getFlagMask() {
        return 0xffffff71 ^ _____________________________________________________________2._______________________________274;
    }

    /** Reads the value from a LongValueHolderE, but only if the state is <= 0; otherwise returns 0. */
    public static long readLongValue(Object holder) {
        int status = RadioState.getState();
        if (status <= 0) {
            return ((LongValueHolderE) holder).getValue();
        }
        return 0L;
    }
}
