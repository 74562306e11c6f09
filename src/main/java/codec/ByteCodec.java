package codec;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Base64 text of bytes, the form in which the server config and the stored search history are
 * kept.
 */
public final class ByteCodec {

    private ByteCodec() {
    }

    /** The Base64 text of the first len bytes. */
    public static char[] encode(byte[] data, int len) {
        return Base64.encodeToString(data, 0, len, Base64.NO_WRAP).toCharArray();
    }

    /** The bytes of Base64 text; an empty array when the text is not Base64. */
    public static byte[] decode(String text) {
        try {
            return Base64.decode(text, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }

    /** The text, in the charset, that Base64 text carries. */
    public static String decode(String text, String charset) {
        return new String(decode(text), Charset.forName(charset));
    }
}
