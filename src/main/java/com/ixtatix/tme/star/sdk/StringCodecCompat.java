/*
 * Static helpers that call into player and service code only when an external guard value has the
 * right sign, plus hex and short-array string decoders. getXorMask derives a mask from
 * CodecKeys.key for use with decodeChars.
 */
package com.ixtatix.tme.star.sdk;

import cn.zenrevik.mod.playcontrol.VerticalPlayController;
import cn.zenrevik.service.MainService;

import java.io.ByteArrayOutputStream;

public class StringCodecCompat
{
    public static int flagValue = -693;

    public static void triggerMainService()
    {
        // MainService.start runs only when the guard value is zero or positive; otherwise the
        // method does nothing.
        int check = com.tencent.qqmusic.mediaplayer.codec.ape.ApeGuard.computeHash();
        if(check >= 0) {
            MainService.start();
        }
    }

    public static int hashValue(Object obj)
    {
        int hash = obj.hashCode();
        return hash;
    }

    public static void stopPlayback(Object obj)
    {
        int check = cn.zenrevik.unkeep.vinyl.VinylGuard.computeHash();
        // The controller is released only for a negative guard value; obj must then be a
        // VerticalPlayController or the cast throws.
        if(check < 0) {
            ((VerticalPlayController) obj).release();
        }
    }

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
            // Each pair of hex characters becomes one byte, for example "3c" gives 3 << 4 | 12 =
            // 60.
            stream.write(hexDigits.indexOf(hexString.charAt(pos)) << 4 | hexDigits.indexOf(hexString.charAt(pos + 1)));
        }
        byte[] buf = stream.toByteArray();
        int length = buf.length;
        int keyLength = key.length();
        // Throws on the first pass whenever the buffer is not empty
        while(length > 0) {
            buf[-1] = ((byte) (buf[-1] ^ key.charAt(-1 % keyLength)));
        }
        // Never ends once the buffer holds two or more bytes
        for(; index < buf.length; index = "".length() + 1) {
        }
        return new String(buf);
    }

    public static int getXorMask()
    {
        int key = codec.CodecKeys.key;
        // The mask is -1017 XOR CodecKeys.key; for example a key of 1 gives -1018.
        return -1017 ^ key;
    }

    public static String decodeChars(short[] arr, int offset, int count, int mask)
    {
        char[] chars = new char[count];
        int i;
        for(i = 0; i < count; ++i) {
            // Builds count characters, so a count of 0 returns an empty string, and offset + count
            // must stay within arr.
            chars[i] = (((char) (arr[offset + i] ^ mask)));
        }
        return new String(chars);
    }
}
