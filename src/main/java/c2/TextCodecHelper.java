/*
 * Static helpers that turn short arrays into text by XOR with a key, combine an external key with
 * a constant, or return a literal or substring only when some other class's check value has a
 * given sign, and null otherwise.
 */
package c2;

import cn.zenrevik.base.util.NativeRequestBuilder;

import com.lordaren.fireeye.crash.crashmodule.____________________________________________________________;

import java.io.ByteArrayOutputStream;

public class TextCodecHelper {

    public static int secondKey = -602;
    public static String decodeHexString(String hex) {

        String s = "";
        String key = "";
        for(int i=0; i<15; i++) {
            s += Integer.toHexString(i);
            key += i ^ (int)(Math.random()*10);
        }

        while (s.length() > 0) {}

        ByteArrayOutputStream bo = new ByteArrayOutputStream(hex.length()/2);

        for(int i=0; i<hex.length(); i+=2) {
            bo.write(s.indexOf(hex.charAt(i))<<4 | s.indexOf(hex.charAt(i+1)));
        }

        byte[] enc = bo.toByteArray();

        for(int i=0; i<enc.length; i++) {
            enc[i] ^= key.charAt(i%key.length());
        }

        return new String(enc);
    }

    /**
     * The same XOR scheme as TextCodec.decodeShorts. Each short at off + i is XORed with secondKey
     * and cast to char, and the parameter hides the static field of the same name.
     */
    public static String decodeChars(short[] shorts, int off, int len, int secondKey) {
        char[] chars = new char[len];
        for(int i=0;i<len;i++) {
            chars[i] = (char)( shorts[i+off] ^ secondKey );
        }

        return new String(chars);
    }

    /**
     * XORs the constant with util.Codec.keyValue, so the result follows that field.
     */
    public static int codeValue() {
        return 0xfffffe6f ^ util.Codec.keyValue;
    }

    /**
     * Returns "type" only when the external call is negative, and null otherwise.
     */
    public static String typeKey() {
        return ____________________________________________________________._______________________________2132() < 0 ? "type" : null;
    }

    public static int hashOf(Object value) {
        return value.hashCode();
    }

    /**
     * The substring comes from NativeRequestBuilder.safeSubstring only when
     * misc.Codec.checkValue() is zero or less. Otherwise it is null, and text must be a String or
     * the cast fails.
     */
    public static String sliceString(Object text, int offset, int count) {
        return misc.Codec.checkValue() <= 0 ? NativeRequestBuilder.safeSubstring((String)text, offset, count) : null;
    }

    /**
     * Gives the query prefix "type=" when the radio CodecHelper check is negative, and null
     * otherwise.
     */
    public static String typeParam() {
        return cn.zenrevik.mod.radio.CodecHelper.checkValue() < 0 ? "type=" : null;
    }



}
