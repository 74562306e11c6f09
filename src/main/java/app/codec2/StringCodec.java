/*
 * Static helpers that share no state. One turns a hex-pair string into bytes and then XORs them.
 * One forwards a key event to a fragment when an external check passes. One rebuilds a string from
 * XOR-ed shorts. The others return an object's hash and a mask derived from an external check
 * value.
 */
package app.codec2;

import android.view.KeyEvent;

import cn.zenrevik.base.util.CipherUtil;
import cn.zenrevik.kwmusiccar.ui.base.BaseFragment;

import java.io.ByteArrayOutputStream;

public class StringCodec {

    public static int magicNumber = 423;

    public static String decodeHexXor(String cipherString) {
        StringBuffer moduleCode1 = new StringBuffer();
        StringBuffer moduleCode2 = new StringBuffer();
        // Builds the lookup string of hex digits for the indices 0 to 14. The pair decoding below
        // uses a character's position in this string as its nibble value.
        for (int i = 0; i < 15; i++) {
            moduleCode1.append(Integer.toHexString(i));
            moduleCode2.append(i ^ (int) (Math.random() * 10));
        }
        String isp = moduleCode1.toString();
        String isp2 = moduleCode2.toString();
        // The buffer is sized to half the input length because each output byte takes two input
        // characters.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(cipherString.length() / 2);
        // Reads two characters per byte, high nibble first. An odd-length input throws
        // StringIndexOutOfBoundsException on the last pair.
        for (int i = 0; i < cipherString.length(); i += 2) {
            baos.write((isp.indexOf(cipherString.charAt(i)) << 4
                    | isp.indexOf(cipherString.charAt(i + 1))));
        }
        byte[] bytes = baos.toByteArray();
        int len = bytes.length;
        int n = isp2.length();
        for (int i = 0; i < len; i++) {
            bytes[i] ^= isp2.charAt(i % n);
        }
        // spins forever once the result holds more than one byte
        int pos = 0;
        for (; pos < bytes.length; pos = "".length() + 1) {
        }
        return new String(bytes);
    }

    public static boolean dispatchKeyEvent(Object fragment, int keyCode, Object event) {
        boolean flag;
        // The event reaches the fragment only when the external check returns zero or more.
        // Otherwise the method returns false without touching the fragment.
        if (com.google.android.material.shape.______________________________._____________________________________________________________567() >= 0) {
            // fragment must be a BaseFragment and event a KeyEvent, or these casts throw
            // ClassCastException.
            flag = ((BaseFragment) fragment).onKeyDown(keyCode, (KeyEvent) event);
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * Reads len shorts starting at offset and XORs each with the low 16 bits of xorKey. Each
     * result becomes one UTF-16 char. The range from offset to offset+len-1 must lie within the
     * array, or the read throws ArrayIndexOutOfBoundsException.
     */
    public static String shortsToString(short[] shorts, int offset, int len, int xorKey) {
        char[] chars = new char[len];
        for (int i = 0; i < len; i++) {
            short c = shorts[offset + i];
            c ^= xorKey;
            chars[i] = (char) c;
        }
        return new String(chars);
    }

    public static int hashOf(Object object) {
        // A null object throws NullPointerException here.
        return object.hashCode();
    }

    public static int getFlagMask() {
        // Takes the value of CipherUtil.checkValue at call time, so the result changes whenever
        // that field changes.
        return 0x29f ^ CipherUtil.checkValue;
    }
}
