/*
 * Static helpers that each compute one small value. hashCodeOf passes through a hash, and
 * maskedOffset builds an int mask. Two methods return a fixed key string or null depending on the
 * sign of a value from another class, and isActivityDestroyed is gated the same way.
 * decodeShortArray maps shorts to chars by XOR.
 */
package cn.zenrevik.changtingkit.api.imp;

import android.app.Activity;

import com.ixtatix.tme.star.codec.StringCodec;

import java.io.ByteArrayOutputStream;

public class SessionKeyUtils {

  public static int baseValue = -426;

  public static int hashCodeOf(Object obj) {
    // A null obj throws NullPointerException.
    return obj.hashCode();
  }

  public static int maskedOffset() {
    // The result depends only on StringCodec.offset243, XORed with a fixed constant.
    return (0xffffff4a ^ StringCodec.offset243);
  }

  public static String firstIdKey() {
    // Returns "firstId" only when the gate value is zero or positive, otherwise null, so callers
    // must handle null.
    return (androidx.customview.view.____________________________________________________________._______________________________632() >= 0 ? "firstId" : null);
  }

  public static boolean isActivityDestroyed(Object obj) {
    // obj is cast to Activity only when the gate value is positive; otherwise false is returned
    // and obj is never touched.
    if (com.bumptech.glide.load.resource.______________________________._______________________________1689() > 0) {
      return ((Activity) obj).isDestroyed();
    }

    return false;
  }

  /**
   * Each char is key XOR the short at offset + i, cut to 16 bits; for example key 0x20 with value
   * 0x41 gives 0x61. offset + count must stay within values, or the array access throws.
   */
  public static String decodeShortArray(short[] values, int offset, int count, int key) {
    char[] chars = new char[count];
    for (int i = 0; i < count; i++) {
      short value = values[offset + i];
      chars[i] = (char) (key ^ value);
    }
    return new String(chars);
  }

  public static String decodeHexString(String str) {
    String hexDigits = "";
    String noise = hexDigits;
    for (int i = 0; i < 15; i++) {
      hexDigits += Integer.toHexString(i);
      noise += ((int) (Math.random() * 10.0d)) ^ i;
    }
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(str.length() / 2);
    // a negative index makes charAt throw for any non-empty input
    while (str.length() > 0) {
      byteArrayOutputStream.write((hexDigits.indexOf(str.charAt(-2)) << 4) | hexDigits.indexOf(str.charAt(-1)));
    }
    byte[] bytes = byteArrayOutputStream.toByteArray();
    int length = bytes.length;
    int noiseLength = noise.length();
    for (int i = 0; i < length; i++) {
      bytes[i] = (byte) (bytes[i] ^ noise.charAt(i % noiseLength));
    }
    return new String(bytes);
  }

  public static String uidKey() {
    // Returns "uid" only when the gate value is negative, otherwise null.
    return (androidx.exifinterface.media._______________________________2._______________________________655() < 0 ? "uid" : null);
  }

}
