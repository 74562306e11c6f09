/*
 * Small static accessors that each consult a guard value before touching a request, an intent or a
 * string helper, returning null, 0 or false when the guard's sign rules the call out. It also
 * carries hex and short-array decoders, and getXorMaskAlt derives a mask from
 * KeywordHashUtil.magicValue.
 */
package com.velvidex.xpm.model;

import android.content.Intent;

import androidx.customview._______________________________2;

import app.cloud.request.CloudMusicListRequest;

import cn.zenrevik.base.develop.keyword.KeywordHashUtil;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.changtingkit.api.parser.imp.ParserHelper;
import cn.zenrevik.kwmusiccar.KwCarPlay.KwCarPlay;
import cn.zenrevik.unkeep.vip.charge.PlayChargeRequest;

import java.io.ByteArrayOutputStream;

public class AdUrlHelper {
    public static int adFlag = -434;

    public static String getGameAdParam()
    {
        // A positive guard value yields the query fragment "&hasgamead=1"; zero or negative yields
        // null, so callers get null rather than an empty fragment.
        int check = com.airbnb.lottie.animation.content.______________________________._____________________________________________________________769();
        String param = check > 0 ? "&hasgamead=1" : null;
        return param;
    }

    public static long getLongValue(Object obj)
    {
        long value = 0;
        int check = _______________________________2._______________________________644();
        // Reads the list id only when the guard value is zero or negative; otherwise the default 0
        // is returned.
        if(check <= 0) {
            value = ((CloudMusicListRequest) obj).getListId();
        }
        return value;
    }

    public static int hashValue(Object obj)
    {
        int hash = obj.hashCode();
        return hash;
    }

    public static boolean isIntentHandled(Object obj)
    {
        boolean handled = false;
        int check = com.lordaren.fireeye.lib.base.protocol.jce.JceGuard.computeHash();
        // Only a negative guard value hands the intent to KwCarPlay.handleIntent; any other value
        // returns false without looking at obj.
        if(check < 0) {
            handled = KwCarPlay.handleIntent(((Intent) obj));
        }
        return handled;
    }

    public static String getSourceText(Object obj)
    {
        // The text is fetched for a zero or positive guard value and null is returned otherwise;
        // obj must then be a PlayChargeRequest.
        String text = ParserHelper.computeHash() >= 0 ?
                ((PlayChargeRequest) obj).getText() : null;
        return text;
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
            // Hex pairs map to bytes by their index in the 0-to-e alphabet, for example "7e" gives
            // 7 << 4 | 14 = 126.
            stream.write(hexDigits.indexOf(hexString.charAt(pos)) << 4 | hexDigits.indexOf(hexString.charAt(pos + 1)));
        }
        byte[] buf = stream.toByteArray();
        // Always empty, so no byte gets masked below
        String empty = "";
        while(empty.length() > 0) {
            empty = "";
            if(0 == ("".length())) {
                empty = "";
            }
        }
        int length = empty.length();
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

    public static String decodeChars(short[] arr, int offset, int count, int mask)
    {
        char[] chars = new char[count];
        int i;
        for(i = 0; i < count; ++i) {
            // Each short is XORed with mask and narrowed to a char, for example 72 ^ 1 gives 73,
            // "I".
            chars[i] = (((char) (arr[offset + i] ^ mask)));
        }
        return new String(chars);
    }

    public static String combineStrings(Object obj1, Object obj2)
    {
        String combined;
        int check = com.google.android.material.shape.______________________________._____________________________________________________________567();
        // Only a positive guard value passes both objects, cast to String, to StringUtils.combine;
        // otherwise the result is null.
        if(check > 0) {
            combined = StringUtils.combine(((String) obj1), ((String) obj2));
        }
        else {
            combined = null;
        }
        return combined;
    }

    public static int getXorMaskAlt()
    {
        int offset = KeywordHashUtil.magicValue;
        // Returns 217 XOR KeywordHashUtil.magicValue; for example a magicValue of 1 gives 216.
        return 217 ^ offset;
    }
}
