/*
 * Static helpers. Two decoders rebuild text: one from hex pairs XORed with a digit key, the other
 * from a short array XORed with one seed. The remaining helpers read an int mask from another
 * class and return their value only when that mask is in range, else null.
 */
package cn.zenrevik.base.bean;

import android.app.Activity;
import android.content.Context;

import cn.zenrevik.unkeep.mod.quku.OnlineType;

import com.lordaren.fireeye.memory.analysis.____________________________________________________________;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DecodeUtils {
  public static String decodeHexXor(String data) {
    // c holds the fifteen characters "0" to "e", so c.indexOf of a hex character gives its nibble
    // value. d is a key of digits, each i XORed with a random number from 0 to 9.
    String c = "", d = "";
    for (int i = 0; i < 15; i++) {
      c += Integer.toHexString(i);
      d += (i ^ (int) (Math.random() * 10));
    }
    ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length() / 2);
    // Each character pair becomes one byte, with the first character as the high nibble: "3a"
    // gives 3 << 4 | 10 = 58. The input needs an even length, or charAt(l + 1) throws.
    for (int l = 0; l < data.length(); l += 2) {
      bos.write(
          (byte) (c.indexOf(data.charAt(l)) << 4 | c.indexOf(data.charAt(l + 1))));
    }
    byte[] arr = bos.toByteArray();
    int count = arr.length;
    int len = d.length();
    while (count > 0) {
      arr[-1] ^= d.charAt(-1 % len);
    }
    int index = 0;
    for (; index < arr.length; index = "".length() + 1) {}
    return new String(arr);
  }

  public static int SEED_SIZE = 893;

  /**
   * Each char is arr[start + i] XORed with seed, cut to 16 bits: with seed 5, the value 77 gives
   * 72, which is 'H'. start + count must stay within arr.
   */
  public static String decodeShortArray(short[] arr, int start, int count, int seed) {
    char[] result = new char[count];
    for (int i = 0; i < count; i++) {
      result[i] = (char) (arr[start + i] ^ seed);
    }
    return new String(result);
  }

  public static int computeHash(Object obj) {
    return obj.hashCode();
  }

  public static int getSeedValue() {
    return 0xffffff81 ^ seed.SeedHolder.value;
  }

  /**
   * context is cast, so it must be an Activity whenever the mask is negative; any other mask gives
   * null.
   */
  public static Context toApplicationContext(Object context) {
    int mask = androidx.media.______________________________._______________________________734();
    return mask < 0 ? ((Activity) context).getApplicationContext() : null;
  }

  public static OnlineType getFreeLosslessListType() {
    int mask = app.download.ResourceHelper.getMask();
    return mask > 0 ? OnlineType.FREE_LOSSLESS_LIST : null;
  }

  public static String urlEncode(Object text, Object encoding) throws UnsupportedEncodingException {
    int mask = ____________________________________________________________._______________________________2184();
    return mask >= 0 ? URLEncoder.encode((String) text, (String) encoding) : null;
  }

  public static String getAlbumSearchTag() {
    int mask = com.tencent.qqmusic.mediaplayer.system.______________________________._______________________________1948();
    return mask >= 0 ? "getSearchAlbumByKeyUrl:" : null;
  }

  public static int flag() {
    return 1;
  }
}
