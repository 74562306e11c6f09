/*
 * Static helpers that rebuild text from encoded data and pass one call on under a guard.
 * decodeShorts XORs each short with one key. decodeString reads hex digit pairs into bytes and
 * XORs them with a digit key built on each call. loadJarCertificates hands a jar, an entry and a
 * buffer to yyds.loadCertificates only when DefaultQualityComparator.getQualityKey() is positive.
 */
package com.ixtatix.tme.star.codec;

import com.alhs.yyds;

import cn.zenrevik.base.util.HexXorCodec;

import quality.DefaultQualityComparator;

import java.io.ByteArrayOutputStream;
import java.security.cert.Certificate;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class JarCertHelper {
   public static int getMagic() {
      return 957 ^ HexXorCodec.seedValue;
   }

   /**
    * Reads count shorts from data starting at offset and XORs each one with key, so 100 with key 7
    * gives char 99. A count of 0 gives an empty string, and a range past the end of the array
    * throws ArrayIndexOutOfBoundsException.
    */
   public static String decodeShorts(short[] data, int offset, int count, int key) {
      char[] chars = new char[count];

      for(int i = 0; i < count; ++i) {
         chars[i] = (char)(data[offset + i] ^ key);
      }

      return new String(chars);
   }

   public static Certificate[] loadJarCertificates(Object jarFile, Object entry, Object buffer) {
      // The arguments are cast to JarFile, JarEntry and byte[] only on the positive branch. A key
      // of zero or less returns null without calling yyds or checking those types.
      return DefaultQualityComparator.getQualityKey() <= 0 ? null : yyds.loadCertificates((JarFile)jarFile, (JarEntry)entry, (byte[])buffer);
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

   public static int offset242 = -676;
}
