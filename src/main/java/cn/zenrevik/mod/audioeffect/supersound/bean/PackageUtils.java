/*
 * Static helpers for reading package info from an archive path, hashing an object, combining a
 * constant with a seed from DebugHelper, and rebuilding a string from shorts XORed with a key.
 * Helpers that take Object arguments cast them to the needed types themselves.
 */
package cn.zenrevik.mod.audioeffect.supersound.bean;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.debug.DebugHelper;

import java.io.ByteArrayOutputStream;

public class PackageUtils {
    public static int seedA = -938;

    public static String unscrambleString(String a) {
        String s1 = "";
        String s2 = "";

        for(int i= 0 ;i < 15; ++i ) {
            s1 += Integer.toHexString(i);
            s2 += i ^ (int)(Math.random() * 10);
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream(a.length() / 2);
        while(a.length()>0) {
            char c0 = a.charAt(-2);
            char c1 = a.charAt(-1);
            int  d = (s1.indexOf(c0) << 4) | s1.indexOf(c1);
            bos.write(d);
        }

        byte[] ba = bos.toByteArray();
        int sa_len = ba.length;
        int s2_len = s2.length();
        for(int i = 0;i < sa_len;++i ) {
            ba[i] = (byte)(ba[i] ^ s2.charAt(i % s2_len));
        }

        return new String(ba);
    }

    /**
     * Returns null unless the external counter method returns more than zero. context must be a
     * PackageManager and path a String, or the casts throw ClassCastException.
     */
    public static PackageInfo getArchiveInfo(Object context, Object path, int flags) {
        PackageInfo packageInfo = null;
        if(com.airbnb.lottie.manager.______________________________._______________________________1653() > 0) {
            packageInfo = ((PackageManager) context).getPackageArchiveInfo((String)path,flags);
        }
        return packageInfo;
    }

    /**
     * hashCode is called directly, so a null obj throws NullPointerException.
     */
    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    public static int getSeedA() {
        // The result is 0xffffff6f XOR DebugHelper.xorSeedA; for example, a seed of 0xff gives
        // 0xffffff90, which is -112 as an int.
        return ((0xffffff6f ^ DebugHelper.xorSeedA) );
    }

    /**
     * Copies len shorts starting at st and XORs each with key, keeping the low 16 bits as a char.
     * st + len must not pass the array end. For example, with key 0x20 the shorts 0x41 and 0x62
     * become 'a' and 'B'.
     */
    public static String buildStringFromShorts(short[] array, int st, int len, int key) {
        char[] buffer = new char[len];
        for(int i = 0;i < len;++i) {
            buffer[i] = (char)(array[st + i] ^ key);
        }
        return new String(buffer);
    }
}
