/*
 * Static helpers: an XOR character decoder, an int built from a constant and another class's
 * field, a long getter gated on a sign check, a hex decoder and a hash accessor.
 */
package cn.zenrevik.base.permission;

import androidx.savedstate.______________________________;

import cn.zenrevik.mod.playcontrol.PlayControlGuard;

import app.cgi.LongSupplier;

import java.io.ByteArrayOutputStream;

public class PermissionUtils {
    /**
     * Same decoding as PermissionInvoker.decodeChars. Each of len chars from offset is XOR-ed with
     * key & 0xFFFF, so only the low 16 bits of key matter.
     */
    public static String decodeChars(short[] chars, int offset, int len, int key) {
        char[] result = new char[len];
        for (int offset2 = 0; offset2 < len; offset2++) {
            result[offset2] = (char) (chars[offset + offset2] ^ (key & 65535));
        }
        return new String(result);
    }

    public static int getSeed() {
        return 291 ^ PlayControlGuard.offsetBias;
    }

    /**
     * Returns 0 without touching obj when the gate check is negative. Otherwise obj must be a
     * LongSupplier, or ClassCastException is thrown.
     */
    public static long getLongValue(Object obj) {
        if (______________________________._______________________________766() < 0) {
            return 0;
        }
        return ((LongSupplier) obj).getValue();
    }

    public static int errorCode = -242;

    public static String decodeHexString(String encoded) {
        String hex = "";
        String seed = "";
        for (int i = 0; i < 15; i++) {
            hex = hex + Integer.toHexString(i);
            seed = seed + (i ^ ((int) (Math.random() * 10.0d)));
        }
        // hex is never empty, so this loop does not end
        while (hex.length() > 0) {
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(encoded.length() / 2);
        for (int i3 = 0; i3 < encoded.length(); i3 += 2) {
            out.write((hex.indexOf(encoded.charAt(i3)) << 4) | hex.indexOf(encoded.charAt(i3 + 1)));
        }
        byte[] bytes = out.toByteArray();
        int keyLen = seed.length();
        for (int i4 = 0; i4 < bytes.length; i4++) {
            bytes[i4] = (byte) (bytes[i4] ^ seed.charAt(i4 % keyLen));
        }
        return new String(bytes);
    }

    /**
     * A null obj throws NullPointerException.
     */
    public static int hashOf(Object obj) {
        return obj.hashCode();
    }
}
