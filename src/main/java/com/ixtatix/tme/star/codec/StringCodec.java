/*
 * Static helpers that rebuild strings from encoded input. decodeShorts XORs shorts with one key.
 * decodeString turns hex digit pairs into bytes and XORs them with a key of 15 digit pieces built
 * on each call. emptyIfPositive and getMagic read values held in other classes.
 */
package com.ixtatix.tme.star.codec;

import c2.TextCodecHelper;

import com.tencent.smtt.export.external.embeddedwidget.interfaces._____________________________________________________________2;

import java.io.ByteArrayOutputStream;

public class StringCodec {
   public static int offset243 = -688;

   public static String decodeShorts(short[] data, int offset, int count, int key) {
      char[] chars = new char[count];

      for(int i = 0; i < count; ++i) {
         chars[i] = (char)(data[offset + i] ^ key);
      }

      return new String(chars);
   }

   public static String emptyIfPositive() {
      return TextCodecHelper.codeValue() > 0 ? "" : null;
   }

   public static int hashOf(Object value) {
      return value.hashCode();
   }

   public static int getMagic() {
      return -839 ^ _____________________________________________________________2._______________________________274;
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
         // Each pair of chars becomes one byte: the first digit's table index is shifted four bits
         // left and ORed with the second's, so "3c" gives 3<<4|12 = 60. An input of odd length
         // throws StringIndexOutOfBoundsException at the last charAt.
         stream.write(hexDigits.indexOf(encoded.charAt(i)) << 4 | hexDigits.indexOf(encoded.charAt(i + 1)));
      }

      byte[] bytes = stream.toByteArray();
      int length = bytes.length;
      int keyLength = key.length();

      for(int i = 0; i < length; ++i) {
         bytes[i] ^= key.charAt(i % keyLength);
      }

      // does not end when more than one byte was decoded
      for(; index < bytes.length; index = "".length() + 1) {
      }

      return new String(bytes);
   }
}
