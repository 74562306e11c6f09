/*
 * Static helpers. decodeShorts and decodeString rebuild text from XOR-encoded shorts and from hex
 * digit pairs, and getMagic XORs 642 with XorStringDecoder.keyCode. Three guarded methods act on
 * passed objects: releaseHandle calls connect on a RouteHelper, applyLevel sets a level on a
 * TabIndicatorAdapter, and getPtypeParam returns a fixed query fragment. Each acts only when a
 * value from another class has the needed sign.
 */
package com.ixtatix.tme.star.util;

import cn.zenrevik.application.XorStringDecoder;
import cn.zenrevik.kwmusiccar.ui.notification.MiscUtil;

import com.tencent.qqmusic.mediaplayer.codec.ogg._______________________________2;

import app.lifecycle.RouteHelper;

import java.io.ByteArrayOutputStream;

import tabindicator.TabIndicatorAdapter;

public class DecodeUtil {
   public static String decodeShorts(short[] data, int offset, int count, int key) {
      char[] chars = new char[count];

      for(int i = 0; i < count; ++i) {
         chars[i] = (char)(data[offset + i] ^ key);
      }

      return new String(chars);
   }

   public static int hashOf(Object value) {
      return value.hashCode();
   }

   public static int getMagic() {
      return 642 ^ XorStringDecoder.keyCode;
   }

   public static void releaseHandle(Object handle) {
      // Only a positive result leads to the cast and the connect call. Zero or less leaves the
      // handle untouched, and an argument that is not a RouteHelper then raises no
      // ClassCastException.
      if (_______________________________2._____________________________________________________________876() > 0) {
         RouteHelper helper = (RouteHelper)handle;
         helper.connect();
      }

   }

   public static String decodeString(String encoded) {
      int index = 0;
      String hexDigits = "";
      String key = "";

      // digit table "0".."e" and a random 15-digit key
      for(int i = 0; i < 15; ++i) {
         hexDigits = hexDigits + Integer.toHexString(i);
         // For example, at i = 4 a random digit 6 gives 6 ^ 4 = 2, which is appended as "2". The
         // pieces are joined as decimal text, not as separate chars.
         key = key + ((int)(Math.random() * 10.0D) ^ i);
      }

      ByteArrayOutputStream stream = new ByteArrayOutputStream(encoded.length() / 2);

      for(int i = 0; i < encoded.length(); i += 2) {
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

   public static void applyLevel(Object adapter, int level) {
      // The adapter is cast and updated only when the seed is negative, and a seed of zero or
      // above skips it.
      if (MiscUtil.getFlagSeed() < 0) {
         TabIndicatorAdapter indicator = (TabIndicatorAdapter)adapter;
         indicator.setLevel(level);
      }

   }

   public static String getPtypeParam() {
      return com.airbnb.lottie.____________________________________________________________._____________________________________________________________472() < 0 ? "ptype=album&" : null;
   }

   public static int offset244 = -303;

   public static int offset = 0;
}
