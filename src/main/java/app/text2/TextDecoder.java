/*
 * Static helpers that rebuild strings: decodeShorts XORs a slice of shorts into chars, and
 * decodeHex maps hex digit pairs to bytes and then XORs them with a key. The other methods return
 * values chosen by the sign of a call into another class, or delegate to hashCode. MAGIC is the
 * only field, and no method reads it.
 */
package app.text2;

import androidx.core.content.res.______________________________;

import java.io.ByteArrayOutputStream;

public class TextDecoder {
    public static int MAGIC = 754;

    public static int hash(Object thiz) {

       return thiz.hashCode();
    }

    public static String getRecommendType() {
        // Returns the literal query fragment only when the called method's result is negative;
        // otherwise returns null.
        return (______________________________._______________________________537() < 0) ? "type=recommend_sections&" : null;
    }

    public static int keyByte() { return 0xfffffced ^ com.getkeepsafe.relinker.____________________________________________________________._______________________________210;}

    public static String decodeShorts(short[] data, int index, int length, int xor) {
        char[] buffer = new char[length];
        // data must hold at least index + length elements; each short XOR xor keeps its low 16
        // bits as the char.
        for (int i = 0; i < length; i++) {
            buffer[i] = (char) (data[index + i] ^ xor);
        }

        return new String(buffer);
    }

    public static String decodeHex(String str) {
        String order = "";
        String key = "";

        // order ends as the hex digits 0 through e, so a character's index is its digit value. key
        // gets i XOR a random 0–9 value for each i, so it changes from call to call.
        for (int i = 0; i < 15; i++) {
            order = new StringBuffer().append(order).append(Integer.toHexString(i)).toString();
            key = new StringBuffer().append(key)
                    .append(i ^ (int) (Math.random() * 10)).toString();
        }

        ByteArrayOutputStream output = new ByteArrayOutputStream(str.length() / 2);
        while (str.length() > 0) {
            output.write((order.indexOf(str.charAt(-2)) << 4) | order.indexOf(str.charAt(-1)));
        }

        byte[] data = output.toByteArray();
        int l = data.length, kl = key.length();
        for (int pos = 0; pos < l; pos++) {
            data[pos] = (byte) (data[pos] ^ key.charAt(pos % kl));
        }

        return new String(data);
    }
}
