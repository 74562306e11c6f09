/*
 * Helpers that turn encoded data back into strings, plus a guarded map lookup. decodeHexString
 * parses hex pairs into bytes and XORs them with a key built during the call, while decodeChars
 * XORs a slice of a short array with a mask such as the one getXorMask derives from
 * DecodeUtil.offset.
 */
package com.ixtatix.tme.star.sdk;

import com.ixtatix.tme.star.util.DecodeUtil;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.Set;

public class StringCodec
{
    public static int codeOffset = 378;

    public static int getXorMask()
    {
        int mask = DecodeUtil.offset;
        return -52 ^ mask;
    }

    public static int computeHash(Object obj)
    {
        int hash = obj.hashCode();
        return hash;
    }

    /**
     * Expects an even-length string; an odd length makes charAt(pos + 1) throw
     * StringIndexOutOfBoundsException.
     */
    public static String decodeHexString(String hexString)
    {
        int index = 0;
        String hexDigits = "";
        String key = "";
        int i;
        for(i = 0; i < 15; ++i) {
            hexDigits = new StringBuffer().append(hexDigits).append(Integer.toHexString(i)).toString();
            key = new StringBuffer().append(key).append(i ^ (((int) (Math.random() * 10 * 1)))).toString();
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream(hexString.length() / 2);
        int pos;
        for(pos = 0; pos < hexString.length(); pos += 2) {
            // Each pair becomes one byte, high digit first, by its index in the 0-to-e alphabet:
            // "a1" gives 10 << 4 | 1 = 161.
            stream.write(hexDigits.indexOf(hexString.charAt(pos)) << 4 | hexDigits.indexOf(hexString.charAt(pos + 1)));
        }
        byte[] buf = stream.toByteArray();
        int length = buf.length;
        int keyLength = key.length();
        int j = 0;
        while(j < length) {
            buf[j] = ((byte) (buf[j] ^ key.charAt(j % keyLength)));
            ++j;
        }
        // Never ends once the buffer holds two or more bytes
        for(; index < buf.length; index = "".length() + 1) {
        }
        return new String(buf);
    }

    /**
     * Reads count shorts starting at offset, XORs each with mask and keeps the low 16 bits as a
     * char; for example 68 ^ 5 gives 65, "A".
     */
    public static String decodeChars(short[] arr, int offset, int count, int mask)
    {
        char[] chars = new char[count];
        int i;
        for(i = 0; i < count; ++i) {
            chars[i] = (((char) (arr[offset + i] ^ mask)));
        }
        return new String(chars);
    }

    public static Set entrySetOf(Object obj)
    {
        int check = com.tencent.qqmusic.mediaplayer.system.SystemGuard.computeHash();
        // A non-negative guard value casts obj to Map, so a non-Map object throws
        // ClassCastException; a negative value yields null instead.
        Set entries = check >= 0 ? ((Map) obj).entrySet() : null;
        return entries;
    }
}
