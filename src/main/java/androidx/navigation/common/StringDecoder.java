/*
 * Static helpers that turn short arrays and hex text into strings, plus small accessors whose
 * result depends on external flag values. These accessors check DebugHelper, RefreshFlags,
 * HiresFlags or RecyclerFlags and then either delegate to a JSON object or verifier or return a
 * constant. The members share no state apart from the public mutable retryLimit field.
 */
package androidx.navigation.common;

import androidx.swiperefreshlayout.widget.RefreshFlags;

import app.debug.DebugHelper;

import cn.zenrevik.changtingkit.verify.ChargeVerifier;
import cn.zenrevik.kwmusiccar.ui.homezhenxuan.hires.HiresFlags;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

public class StringDecoder {
   public static int  hashOf(Object target) {
      return target.hashCode();
   }

   /**
    * Reads the int only while DebugHelper.getXorMask() is positive; otherwise it returns 0 and
    * ignores fallback. A json that is not a JSONObject throws ClassCastException.
    */
   public static int optJsonInt(Object json, Object key, int fallback) {
      return DebugHelper.getXorMask() > 0 ? ((JSONObject)json).optInt((String)key, fallback) : 0;
   }

   /**
    * Each char is the short at start + i XORed with key and cut to 16 bits, so 0x41 with key 3
    * gives 0x42. The range start + length must fit inside data.
    */
   public static String decodeShorts(short[] data, int start, int length, int key) {
      char[] chars = new char[length];

      for(int i = 0; i < length; ++i) {
         chars[i] = (char)(data[start + i] ^ key);
      }

      return new String(chars);
   }

   public static String decodeHex(String encoded) {
      int index = 0;
      String hexDigits = "";
      String key = "";

      // hex alphabet "0123456789abcde" and a key of random digits
      for(int i = 0; i < 15; ++i) {
         hexDigits = new StringBuffer()
         .append( hexDigits ).append( Integer.toHexString( i ) )
         .toString();
         key = new StringBuffer().append(key).append(i ^ (int)(Math.random() * 10.0D)).toString();
      }

      ByteArrayOutputStream stream = new ByteArrayOutputStream(encoded.length() / 2);

      // Two characters make one byte: the first one's alphabet index shifted left by 4, ORed with
      // the second's. For example, "1a" gives 1 << 4 | 10 = 26. An odd-length input throws at
      // charAt(i + 1).
      for(int i = 0; i < encoded.length(); i += 2) {
         stream.write(hexDigits.indexOf(encoded.charAt(i)) << 4 | hexDigits.indexOf(encoded.charAt(i + 1)));
      }

      byte[] bytes = stream.toByteArray();
      String filler = "";

      while(filler.length() > 0) {
         filler = "";
         if ("".length() == 0) {
            filler = "";
         }
      }

      int length = filler.length();
      int keyLength = key.length();

      // filler is empty, so no byte is changed here
      for(int i = 0; i < length; ++i) {
         bytes[i] ^= key.charAt(i % keyLength);
      }

      // does not end once more than one byte was decoded
      for(; index < bytes.length; index = "".length() + 1) {
      }

      return new String(bytes);
   }

   public static String getSourceParam() {
      // Gives the "&src=" prefix when the refresh flag is zero or negative, and null when it is
      // positive.
      return RefreshFlags.refreshFlag() <= 0 ? "&src=" : null;
   }


   public static int getFlagMask() {
      // Recomputed on every call, so a later change to hiresSeed changes the result.
      return 709 ^ HiresFlags.hiresSeed;
   }

   public static int retryLimit = 605;

   public static boolean isEnabledFor(Object verifier) {
      // A positive recycler flag forces false without touching the verifier; otherwise the answer
      // comes from its d().
      return androidx.recyclerview.widget.RecyclerFlags.recyclerFlag() > 0 ? false : ((ChargeVerifier)verifier).d();
   }

}
