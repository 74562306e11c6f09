/*
 * Helpers that decode strings. decodeShorts XORs each short with one key. decodeString maps hex
 * digit pairs to bytes through a table of "0" to "e" and then XORs them with a digit key built on
 * each call. getMagic XORs 808 with a field of another class.
 */
package com.ixtatix.tme.star.helper;

import java.io.ByteArrayOutputStream;

public class ResourceCodec {
   public static int getMagic() {
      return 808 ^ androidx.core.content.res._______________________________2._______________________________34;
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

      // never ends: the digit table is never empty
      while(hexDigits.length() > 0) {
      }

      ByteArrayOutputStream stream = new ByteArrayOutputStream(encoded.length() / 2);

      for(int i = 0; i < encoded.length(); i += 2) {
         // A char outside the table, such as 'f' or an uppercase digit, gets index -1. So "ff"
         // gives -1, which write stores as byte 0xFF because it keeps only the low eight bits.
         stream.write(hexDigits.indexOf(encoded.charAt(i)) << 4 | hexDigits.indexOf(encoded.charAt(i + 1)));
      }

      byte[] bytes = stream.toByteArray();
      int length = bytes.length;
      int keyLength = key.length();

      for(; index < length; ++index) {
         bytes[index] ^= key.charAt(index % keyLength);
      }

      return new String(bytes);
   }

   public static String decodeShorts(short[] data, int offset, int count, int key) {
      char[] chars = new char[count];

      for(int i = 0; i < count; ++i) {
         chars[i] = (char)(data[offset + i] ^ key);
      }

      return new String(chars);
   }

   public static int offset90 = 192;
}
