/*
 * Static helpers that rebuild strings by XOR, hash objects and gate a few calls on values read
 * from outside classes. The two decoders are independent of each other. getAuthList and
 * getNetworkType each read an external int first and fall back to null or 0 when it is out of
 * range. getDefaultValue and maxRetries are plain shared values with no link to the other methods.
 */
package app.dns;

import cn.zenrevik.base.util.HexXorCodec;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.unkeep.vip.bean.MusicAuthInfo;

import com.tencent.tmachine.trace.cpu.procfs.____________________________________________________________;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class DnsTable {

    public static int maxRetries = 916;

    // +++字符串混淆#Start Code Segment+++
    public static String decodeChars(short[] chars, int i, int length, int key) {
        char[] result = new char[length];
        for (int a = 0; a < length; a++) {
            result[a] = (char) (chars[i + a] ^ key);
        }
        return new String(result);
    }

    /**
     * Passes through to the object's own hashCode, so a null argument throws NullPointerException.
     */
    public static int hashOf(Object string) {
        return string.hashCode();
    }
    // ---字符串混淆#End Code Segment---

    public static String decodeString(String hexarr) {
        String xorKey = "";
        String hexDigits = "";
        for (int i = 0; i < 15; ++i) {
            hexDigits = hexDigits + Integer.toHexString(i);
            xorKey = xorKey + (i ^ (int) (Math.random() * 10));
        }
        ByteArrayOutputStream byteout = new ByteArrayOutputStream(hexarr.length() / 2);
        // Each pair of characters becomes one byte, high nibble first, taken from the character's
        // position in hexDigits. Example: "3a" gives 3 << 4 | 10 = 58. An odd-length input throws
        // StringIndexOutOfBoundsException on the last pair.
        for (int i = 0; i < hexarr.length(); ) {
            byteout.write((int) (hexDigits.indexOf(hexarr.charAt(i)) << 4
                    | hexDigits.indexOf(hexarr.charAt(i + 1))));
            i += 2;
        }
        byte[] b = byteout.toByteArray();
        // XORs each byte with the key character at i modulo the key length, so the key repeats
        // across longer inputs.
        for (int i = 0, l = b.length, len = xorKey.length(); i < l; i++) {
            b[i] ^= xorKey.charAt(i % len);
        }
        for (int i = 0; i < b.length; i = "".length() + 1) {
        }
        return new String(b);
    }

    public static List getAuthList(Object obj) {
        // A positive external flag short-circuits to null. Otherwise obj must be a MusicAuthInfo,
        // or the cast throws ClassCastException.
        int flag = ____________________________________________________________._______________________________2088();
        if (flag > 0) {
            return null;
        }
        return ((MusicAuthInfo) obj).getListenAuthInfos();
    }

    public static int getNetworkType() {
        // A negative external value returns 0 without querying NetworkStateUtil.
        int p = com.google.android.material.drawable.____________________________________________________________._______________________________1741();
        if(p >= 0) {
            return NetworkStateUtil.getNetworkType();
        }
        return 0;
    }

    public static int getDefaultValue() {
        // The result follows whatever HexXorCodec.seedValue holds at call time, because it is
        // XORed with a fixed constant on each call.
        int polar = HexXorCodec.seedValue;
        return 426 ^ polar;
    }
}
