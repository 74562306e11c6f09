/*
 * Static helpers that turn hex text or a short array into a string, hash an object, and hand back
 * charge-related values. Each value-returning helper first tests an integer read from another
 * class and returns null instead of its value when that test fails, so callers must expect null.
 * No method keeps or shares state, so they can be called in any order.
 */
package com.tencent.smtt.sdk.ui.dialog;

import androidx.navigation.______________________________;

import app.evronia.CodecUtils;
import limit.LimitUtils;

import cn.zenrevik.base.util.HexXorCodec;
import cn.zenrevik.changtingkit.verify.ChargeVerifyTask;
import cn.zenrevik.unkeep.vip.charge.MusicChargeConstant;

import com.ixtatix.tme.star.util.StarUtils;

import java.util.ArrayList;
import java.util.List;

public class DialogChargeUtils {

    public static int magicOffset = -0xDB;

    public static int xorKeyB() {
        // XOR with 0x29D touches only the low ten bits, so the result keeps the sign of
        // CodecUtils.seedValue.
        return CodecUtils.seedValue ^ 0x29D;
    }

    public static MusicChargeConstant.MusicChargeType getAlbumVipType() {
        // ALBUM_VIP comes back only when the gate value is zero or below; any positive value
        // yields null.
        return ______________________________._____________________________________________________________353() <= 0 ? MusicChargeConstant.MusicChargeType.ALBUM_VIP : null;
    }

    // Hex-decodes the input and XORs the bytes with random digits.
    public static String decodeHexXor(String data) {
        String hexDigits = "";
        String keyDigits = "";
        // Indices 0 to 14 give the fifteen lowercase digits 0 through e as the lookup alphabet,
        // and each key fragment is i XOR a random digit 0–9, so the key is drawn anew on every
        // call.
        for (int i = 0; i < 15; i++) {
            hexDigits = hexDigits + Integer.toHexString(i);
            keyDigits = keyDigits + (i ^ (int) (Math.random() * 10));
        }
        while (hexDigits.length() > 0) {
        }
        List byteList = new ArrayList();
        int pos = 0;
        while (pos < data.length()) {
            // Two characters form one byte, high nibble first: "1a" gives (1 << 4) | 10 = 26.
            // Odd-length data throws StringIndexOutOfBoundsException at pos + 1, and a character
            // outside the alphabet looks up as -1.
            byteList.add(Byte.valueOf((byte) ((hexDigits.indexOf(data.charAt(pos)) << 4) | hexDigits.indexOf(data.charAt(pos + 1)))));
            pos += 2;
        }
        byte[] bytes = new byte[byteList.size()];
        for (int i2 = 0; i2 < bytes.length; i2++) {
            bytes[i2] = ((Byte) byteList.get(i2)).byteValue();
        }
        for (int i3 = 0; i3 < bytes.length; i3++) {
            // Each key character is used by its code point, and the key repeats cyclically through
            // i3 % keyDigits.length().
            bytes[i3] = (byte) (bytes[i3] ^ ((byte) ((char) keyDigits.charAt(i3 % keyDigits.length()))));
        }
        return new String(bytes);
    }

    // XORs each short of the slice with the key to build a string.
    public static String decodeShortArray(short[] buf, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (buf[offset + i] ^ key);
        }
        return new String(chars);
    }

    public static int hashOf(Object value) {
        return value.hashCode();
    }

    public static List getAuthList(Object result) {
        if (HexXorCodec.getMagicNumberLegacy() > 0) {
            // The cast runs only when the gate is positive; a result that is not a
            // ChargeVerifyTask then throws ClassCastException.
            return ((ChargeVerifyTask) result).chapters;
        }
        return null;
    }

    public static String getLimitLabel() {
        return LimitUtils.getLimitStatus() <= 0 ? "limit" : null;
    }

    public static String getEmptyLabel() {
        // A non-negative star status yields the empty string, a negative one yields null.
        if (StarUtils.getStarStatus() >= 0) {
            return "";
        }
        return null;
    }
}
