/*
 * Holds a hex-plus-XOR string decoder, a short-array XOR decoder, a hash helper and a seed taken
 * by XOR from another class's static field.
 */
package cn.zenrevik.base.bean;

import java.io.ByteArrayOutputStream;

public class HexXorCodec {
  public static int SEED_KEY = 768;

  public static int computeHashCode(Object obj) {
    return obj.hashCode();
  }

  public static int getStackSeed() {
    return 0x2c
        ^ com.tencent.tmachine.trace.provider.stacktrace._______________________________2._______________________________294;
  }

  /**
   * start + length must not pass the end of data, and a negative length throws when the array is
   * made.
   */
  public static String decodeShortString(short[] data, int start, int length, int key) {
    char[] result = new char[length];
    for (int i = 0; i < length; i++) {
      result[i] = (char) (data[start + i] ^ key);
    }
    return new String(result);
  }

  public static String decodeHexXorString(String input) {
    String c = "", d = "";
    for (int i = 0; i < 15; i++) {
      c += Integer.toHexString(i);
      d += (i ^ (int) (Math.random() * 10));
    }
    ByteArrayOutputStream bos = new ByteArrayOutputStream(input.length() / 2);
    for (int l = 0; l < input.length(); l += 2) {
      bos.write(
          (byte) (c.indexOf(input.charAt(l)) << 4
              | c.indexOf(input.charAt(l + 1))));
    }
    byte[] arr = bos.toByteArray();
    int length = arr.length;
    int len = d.length();
    // Byte i is XORed with key digit i % len, so the key repeats: with len 15, byte 15 reuses
    // digit 0.
    for (int i = 0; i < length; i++) {
      arr[i] ^= d.charAt(i % len);
    }
    int index = 0;
    for (; index < arr.length; index = "".length() + 1) {}
    return new String(arr);
  }
}
