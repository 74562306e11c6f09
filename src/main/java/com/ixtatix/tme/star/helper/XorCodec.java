/*
 * Decodes text from two encodings. decodeShorts XORs each short with a single key. decodeString
 * reads hex digit pairs and XORs the bytes with a digit key built on each call. getMagic XORs 523
 * with KeyTable.keyOffset.
 */
package com.ixtatix.tme.star.helper;

import keys.KeyTable;

import java.io.ByteArrayOutputStream;

public class XorCodec {
   public static int getMagic() {
      return 523 ^ KeyTable.keyOffset;
   }

   public static int hashOf(Object value) {
      return value.hashCode();
   }

   /**
    * Reads count chars from offset onward, and a negative count throws NegativeArraySizeException.
    */
   public static String decodeShorts(short[] data, int offset, int count, int key) {
      char[] chars = new char[count];

      for(int i = 0; i < count; ++i) {
         chars[i] = (char)(data[offset + i] ^ key);
      }

      return new String(chars);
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

      // any non-empty input fails here on a negative char index
      while(encoded.length() > 0) {
         stream.write(hexDigits.indexOf(encoded.charAt(-2)) << 4 | hexDigits.indexOf(encoded.charAt(-1)));
      }

      // For an empty input the loop above is skipped, so bytes is empty and the method returns an
      // empty string.
      byte[] bytes = stream.toByteArray();
      int length = bytes.length;
      int keyLength = key.length();

      for(; index < length; ++index) {
         bytes[index] ^= key.charAt(index % keyLength);
      }

      return new String(bytes);
   }

   public static int offset89 = 552;
}
