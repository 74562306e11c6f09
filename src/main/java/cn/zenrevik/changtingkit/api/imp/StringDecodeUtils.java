/*
 * Static helpers: a routine that turns pairs of hex characters into bytes and then a String, and
 * two methods that pick a MessageTypes constant or null from the sign of another class's value. It
 * also holds an int mask, a hash passthrough, a Music quality-mode read behind a similar sign
 * gate, and a short-to-char XOR routine.
 */
package cn.zenrevik.changtingkit.api.imp;

import app.messaging.MessageTypes;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.mod.prefetch.PrefetchGate;

import app.debug.SongHelper;

import app.util.DecodeHelper;

import app.util6.UrlUtils;

import java.io.ByteArrayOutputStream;

public class StringDecodeUtils {

  public static int seedValue = -532;

  public static String decodeHex(String str) {
    String hexDigits = "";
    String noise = hexDigits;
    for (int i = 0; i < 15; i++) {
      hexDigits += Integer.toHexString(i);
      noise += ((int) (Math.random() * 10.0d)) ^ i;
    }
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(str.length() / 2);
    // Each pair is read high digit first, for example "3a" gives 3 << 4 | 10 = 58. An odd-length
    // input throws on the final charAt(i + 1).
    for (int i = 0; i < str.length(); i += 2) {
      byteArrayOutputStream.write(
          hexDigits.indexOf(str.charAt(i + 1))
              | (hexDigits.indexOf(str.charAt(i)) << 4)
      );
    }
    byte[] bytes = byteArrayOutputStream.toByteArray();
    String scratch = "";
    while (scratch.length() > 0) {
      scratch = "";
      if ("".length() == 0) {
        scratch = "";
      }
    }
    int scratchLength = scratch.length();
    int noiseLength = noise.length();
    for (int i = 0; i < scratchLength; i++) {
      bytes[i] = (byte) (bytes[i] ^ noise.charAt(i % noiseLength));
    }
    // the step always sets the index back to 1
    for (int i = 0; i < bytes.length; i = "".length() + 1) {
    }
    return new String(bytes);
  }

  public static MessageTypes selectPrimaryType() {
    // PRIMARY is returned only for a negative mask value, and selectSecondaryType returns
    // SECONDARY only for a positive gate value; both give null otherwise.
    return (DecodeHelper.getMaskValue() < 0) ? MessageTypes.PRIMARY : null;
  }

  public static MessageTypes selectSecondaryType() {
    return (PrefetchGate.gateValue() > 0) ? MessageTypes.SECONDARY : null;
  }

  public static int maskedValue() {
    // The result depends only on UrlUtils.maskBits, XORed with 0x25f.
    return 0x25f ^ UrlUtils.maskBits;
  }

  public static int hashOf(Object obj) {
    return obj.hashCode();
  }

  public static Music.LimitQualityMode limitQualityModeOf(Object obj) {
    // obj is cast to Music and its mode read only when the seed mask is negative; otherwise null
    // is returned and obj is never touched.
    return (SongHelper.getSeedMask() < 0) ? ((Music) obj).getLimitQualityMode() : null;
  }

  public static String decodeShorts(short[] values, int offset, int count, int key) {
    char[] chars = new char[count];
    for (int i = 0; i < count; i++) {
      // The cast to short before char keeps the same low 16 bits, so this gives the same chars as
      // SessionKeyUtils.decodeShortArray for equal input.
      chars[i] = (char) ((short) (values[offset + i] ^ key));
    }
    return new String(chars);
  }

}
