/*
 * Groups guarded accessors for request objects and file names with the shared string builders.
 * Each accessor reads an int from a different class and returns the underlying value only on the
 * branch that int's sign selects. Otherwise it returns null or 0. The hex builder XORs parsed
 * bytes with a random digit key made per call, so its output can differ between calls.
 */
package androidx.localbroadcastmanager;

import cgi.CgiRequest;
import cgi.CgiTextRequest;
import app.media.StringCodec;

import cn.zenrevik.application.XorStringDecoder;
import cn.zenrevik.base.util.FileUtils;

import java.io.ByteArrayOutputStream;

public class ______________________________ {
    public static int _______________________________66 = 979;
    
    public static int _____________________________________________________________225() {
        // XORs another class's static field with 0x3a3, read on every call.
        return com.google.android.material.circularreveal.coordinatorlayout.______________________________._______________________________217 ^ 0x3a3;
    }

    public static int _____________________________________________________________344(Object obj) {
        // A null argument throws NullPointerException.
        return obj.hashCode();
    }

    // XORs each short in the given range with the key
    public static String _____________________________________________________________341(short[] shortArray, int startIndex, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            int idx = i + startIndex;
            // The cast keeps the low 16 bits; start+length beyond the array throws.
            int decoded = key ^ shortArray[idx];
            chars[i] = (char) decoded;
        }
        return new String(chars);
    }

    // Parses hex digit pairs and XORs the bytes with a randomly generated digit string
    public static String _____________________________________________________________343(String hexString) {
        String knownHexChars = "";
        String keyBuilder = "";
        for (int i = 0; i < 15; i++) {
            knownHexChars = knownHexChars + Integer.toHexString(i);
            int randomValue = (int) (Math.random() * 10.0d);
            int keyValue = randomValue ^ i;
            // Random 0-9 XOR i, e.g. 9^6 = 15, adds two digits, so the key length is 15 to 30.
            keyBuilder = keyBuilder + keyValue;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(hexString.length() / 2);
        for (int i = 0; i < hexString.length(); i += 2) {
            int index1 = knownHexChars.indexOf(hexString.charAt(i));
            int index2 = knownHexChars.indexOf(hexString.charAt(i + 1));
            // Example "5b": 80|11 = 91; 'f' or uppercase gives -1, and odd length throws at i+1.
            int combined = (index1 << 4) | index2;
            baos.write(combined);
        }
        byte[] inputBytes = baos.toByteArray();
        int len = inputBytes.length;
        int keyLen = keyBuilder.length();
        for (int j = 0; j < len; j++) {
            int keyIndex = j % keyLen;
            char keyChar = keyBuilder.charAt(keyIndex);
            // Bytes are XORed with key digits 48-57 in turn, keeping the low 8 bits.
            inputBytes[j] = (byte) (inputBytes[j] ^ keyChar);
        }
        return new String(inputBytes);
    }

    public static String _______________________________728(Object request) {
        int code = StringCodec.getSwordKey();
        // Zero or negative returns the request's text after a cast that throws unless it is a
        // CgiTextRequest; positive returns null.
        return code <= 0 ? ((CgiTextRequest) request).getText() : null;
    }

    public static long _______________________________544(Object request) {
        int code = com.tencent.tmachine.trace.cpu.util.______________________________._______________________________2093();
        // Only a positive value casts to CgiRequest and reads its value; otherwise the result is
        // 0L.
        return code > 0 ? ((CgiRequest) request).getValue() : 0L;
    }

    public static String _______________________________630(Object input) {
        // Formats only when XorStringDecoder.xorMask() is positive, otherwise returns null.
        int code = XorStringDecoder.xorMask();
        // The String cast happens only on the positive branch.
        return code > 0 ? FileUtils.getFileName((String) input) : null;
    }

    public static String _____________________________________________________________342() {
        int code = androidx.navigation.______________________________._____________________________________________________________353();
        // A negative value returns the fixed message; zero or positive returns null.
        return code < 0 ? "[__buildUrl] size less than 1" : null;
    }
}
