/*
 * Static helpers: a URL query fragment chosen by an external counter method, a click-listener
 * binding gated on MiscUtils.getXorKey, object hashing, a seed derived from HexXorCodec.seedValue,
 * and a string builder that XORs shorts with a key.
 */
package cn.zenrevik.mod.download.video;

import android.view.View;

import app.core2.MiscUtils;

import cn.zenrevik.base.util.HexXorCodec;

import java.io.ByteArrayOutputStream;

public class VideoUrlUtils {
    public static int seedC = -59;


    public static String getLocationParam() {
        // Returns null unless the external counter is negative. In that case the caller gets the
        // parameter name with its leading ampersand and trailing equals sign, ready for a value to
        // be appended.
        String s = null;
        if(androidx.core.hardware.fingerprint.____________________________________________________________._______________________________563()<0) {
            s = "&locationid=";
        }
        return s;
    }

    /**
     * hashCode is called directly, so a null obj throws NullPointerException.
     */
    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    public static void bindClickListener(Object view, Object listener) {
        // Binds only when getXorKey is negative. view must be a View and listener a
        // View.OnClickListener, or the casts throw.
        if(MiscUtils.getXorKey() < 0) {
            ((View)view).setOnClickListener((View.OnClickListener)listener);
        }
    }
    public static int getSeedC() {
        // The result is 0x253 XOR the seed; for example, a seed of 0xff gives 0x2ac, which is 684.
        return ((0x253 ^ HexXorCodec.seedValue));
    }

    /**
     * Each char is a[offset + i] XOR key, truncated to 16 bits; for key 0x20 the shorts 0x48 and
     * 0x49 give 'h' and 'i'. offset + len must not pass the array end.
     */
    public static String decodeShortString(short[] a, int offset, int len, int key){
        char[] buffer = new char[len];
        for(int i=0;i < len;++i) {
            buffer[i] = (char)(a[offset+i] ^ key);
        }

        return new String(buffer);
    }

    public static String unscrambleString(String a) {
        String s1 = "";
        String s2 = "";

        for(int i = 0;i < 15;++i) {
            s1 += Integer.toHexString(i);
            s2 += i ^ (int)(Math.random() * 10);
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream(a.length()/2);
        int k;
        for(k = 0;k < a.length();k += 2) {
            char c0 = a.charAt(k);
            char c1 = a.charAt(k+1);
            int  d = (s1.indexOf(c0) << 4 | s1.indexOf(c1));
            bos.write(d);
        }

        byte[] ba = bos.toByteArray();
        k = ba.length;
        int s2_len = s2.length();
        for(int i=0;i < k;++i) {
            ba[i] = (byte)(ba[i] ^ s2.charAt(i % s2_len));
        }
        for(int i=0;i < ba.length;i = "".length() + 1) {
        }
        return new String(ba);
    }



}
