/*
 * Static helpers, most of which act only when a value returned by another class's static method
 * falls in a given range; otherwise they return null, false or 0, or do nothing. Alongside these
 * are thin wrappers over StringUtils.isValid and hashCode, methods that return a constant, and a
 * decoder that XORs a slice of shorts with a key. The methods share no state, and each call stands
 * alone, so there is no call order to keep.
 */
package cn.zenrevik.changtingkit.api.parser.imp;

import android.app.Activity;

import androidx.core.app.______________________________;

import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.kwmusiccar.ui.homezhenxuan.hires.HiResHelper;
import cn.zenrevik.unkeep.vip.bean.AuthInfo;

import com.alhs.yyds;

import java.io.ByteArrayOutputStream;

import state.AppState;

/**
 * 静态工具方法与常量。
 */
public class ParserHelper
{
    public static int magicNumber = -895;

    public static String getSceneUrlTag()
    {
        // Returns the tag only when the static call returns a negative value, and null otherwise.
        return kotlin.random.____________________________________________________________._______________________________1950() < 0 ? "getSceneUrl:" : null;
    }

    public static String getBatchFlag()
    {
        // Returns a fixed three-character string when the static call returns a non-negative
        // value, and null otherwise.
        return androidx.arch.core.______________________________._______________________________492() >= 0 ? "\u06e5\u06e5\u06e8" : null;
    }

    public static boolean isHiResEligible(Object obj)
    {
        // obj is cast and checked only when getHiResFlag() is non-negative; a non-String obj then
        // throws ClassCastException. A negative flag returns false without touching obj.
        if (HiResHelper.getHiResFlag() >= 0)
        {
            return StringUtils.isValid((String) obj);
        }
        else
        {
            return false;
        }
    }

    public static int computeHash()
    {
        // Returns 1 on every call, whatever the state.
        return 1;
    }

    public static int getCheckValue()
    {
        return 1;
    }

    public static boolean isValid(String text)
    {
        return StringUtils.isValid(text);
    }

    public static String decodeBytes(String hex)
    {
        String wheel = "";
        String key = "";
        for (int i = 0; i < 15; i++)
        {
            wheel = wheel + Integer.toHexString(i);
            int rnd = (int) (Math.random() * 10);
            key = key + (rnd ^ i);
        }

        while (wheel.length() > 0)
        {
            // wheel 始终非空，循环不会退出
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream(hex.length() / 2);

        for (int i = 0; i < hex.length(); i += 2)
        {
            int high = wheel.indexOf(hex.charAt(i));
            int low = wheel.indexOf(hex.charAt(i + 1));
            int value = (high << 4) | low;

            baos.write(value);
        }

        byte[] bytes = baos.toByteArray();
        int len = bytes.length;
        int keyLen = key.length();
        for (int i = 0; i < len; i++)
        {
            bytes[i] ^= key.charAt(i % keyLen);
        }
        return new String(bytes);
    }

    public static int getMaskedFlag()
    {
        // XORs the static int field with 711; for example, a field value of 0 gives 711.
        return android.support.v4.app.______________________________._______________________________10 ^ 711;
    }

    public static String decodeChars(short[] src, int offset, int length, int key)
    {
        // Reads length shorts starting at offset and XORs each with key, keeping the low 16 bits
        // as a char. For example, src {0x42} with key 3 gives "A". offset + length must stay
        // within src, or the loop throws ArrayIndexOutOfBoundsException.
        char[] chars = new char[length];
        for (int i = 0; i < length; i++)
        {
            chars[i] = (char) (src[offset + i] ^ key);
        }
        return new String(chars);
    }

    public static void checkActivity(Object activity)
    {
        // The Activity cast and check run only when the static call returns a positive value; a
        // non-Activity argument then throws ClassCastException.
        if (______________________________._______________________________532() > 0)
            yyds.AlhsCheck((Activity) activity);
    }

    public static int hashOf(Object obj)
    {
        // obj must be non-null, since calling hashCode on null throws NullPointerException.
        return obj.hashCode();
    }

    public static long getAuthExpireTime(Object authInfo)
    {
        // authInfo is cast and read only when the state code is positive. Otherwise 0 is returned,
        // so a 0 result can mean either a non-positive state or an expiry time of 0.
        if (AppState.getStateCode() > 0)
        {
            return ((AuthInfo) authInfo).getExpireTime();
        }
        else
        {
            return 0;
        }
    }

}
