/*
 * Static helpers: two XOR string decoders, a getMagic value, and guarded pass-throughs. The
 * pass-throughs read a Map.Entry key, turn a CodeInfo into a Sign, or return an empty string, and
 * each depends on the sign of a value from another class. When the guard fails, the pass-throughs
 * return null. decodeString parses hex digit pairs into bytes before any other step.
 */
package com.ixtatix.tme.star.log;

import cn.zenrevik.base.log.LogConfig;
import cn.zenrevik.unkeep.base.bean.Sign;

import app.info.CodeInfo;

import com.lordaren.fireeye.lib.base.protocol.jce.______________________________;

import java.io.ByteArrayOutputStream;
import java.util.Map;

public class LogStringCodec {
   public static String decodeShorts(short[] data, int offset, int count, int key) {
      char[] chars = new char[count];

      for(int i = 0; i < count; ++i) {
         chars[i] = (char)(data[offset + i] ^ key);
      }

      return new String(chars);
   }

   public static Object getMapKey(Object entry) {
      // A threshold of zero fails this guard, so null comes back for zero as well as for a
      // positive threshold.
      return LogConfig.getThreshold() < 0 ? ((Map.Entry)entry).getKey() : null;
   }

   public static Sign asBean(Object source) {
      return ______________________________._______________________________2165() < 0 ? ((CodeInfo)source).parseCode() : null;
   }

   public static int getMagic() {
      return 220 ^ com.tencent.tmachine.trace.looper.monitor.____________________________________________________________._______________________________291;
   }

   public static String emptyIfPositive() {
      return androidx.customview.view.____________________________________________________________._______________________________632() > 0 ? "" : null;
   }

   public static int hashOf(Object value) {
      return value.hashCode();
   }

   public static String decodeString(String encoded) {
      int index = 0;
      String hexDigits = "";
      String key = "";

      // digit table "0".."e" and a random 15-digit key
      for(int i = 0; i < 15; ++i) {
         hexDigits = hexDigits + Integer.toHexString(i);
         key = key + ((int)(Math.random() * 10.0D) ^ i);
      }

      ByteArrayOutputStream stream = new ByteArrayOutputStream(encoded.length() / 2);

      for(int i = 0; i < encoded.length(); i += 2) {
         // For "0a", the first digit gives 0<<4 and the second has index 10, so byte 10 is
         // written. The table holds only the digits "0" to "e".
         stream.write(hexDigits.indexOf(encoded.charAt(i)) << 4 | hexDigits.indexOf(encoded.charAt(i + 1)));
      }

      byte[] bytes = stream.toByteArray();
      String padding = "";

      while(padding.length() > 0) {
         padding = "";
         if ("".length() == 0) {
            padding = "";
         }
      }

      // padding stays empty, so the XOR pass touches no bytes
      int length = padding.length();
      int keyLength = key.length();

      for(int i = 0; i < length; ++i) {
         bytes[i] ^= key.charAt(i % keyLength);
      }

      // does not end when more than one byte was decoded
      for(; index < bytes.length; index = "".length() + 1) {
      }

      return new String(bytes);
   }

   public static String emptyIfNonPositive() {
      // Unlike emptyIfPositive, this method returns "" when its value is zero or below. It reads a
      // different class, so the two results do not depend on each other.
      return com.google.android.material.checkbox._______________________________2._______________________________1722() <= 0 ? "" : null;
   }

   public static int offset245 = -478;
}
