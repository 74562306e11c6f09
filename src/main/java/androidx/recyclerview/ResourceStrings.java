/*
 * Static helpers that build a mask from a seed, turn hex text or short arrays into strings, hash
 * an object, and read an Activity string resource. The resource read depends on
 * ConfigUtils.getXorKey(). The only shared field is the public mutable retryLimit.
 */
package androidx.recyclerview;

import android.app.Activity;

import cn.zenrevik.changtingkit.config.ConfigUtils;

import com.tencent.tmachine.trace.looper.monitor.PlaybackMonitorHelper;

import java.io.ByteArrayOutputStream;

public class ResourceStrings {
  /**
   * The constant is a negative int, and XOR with the current PlaybackMonitorHelper.seed is taken
   * on every call.
   */
  public static int getFlagMask() { return 0xfffffc25 ^ PlaybackMonitorHelper.seed; }
  
public static String decodeHex(String encryptStr) {
    int index = 0;
    String SEED = "", KEY = "";
    for (int i = 0; i < 15; i++) {
      SEED = SEED + Integer.toHexString(i);
      KEY = KEY + (i ^ (int)(10 * Math.random()));
    } 
    ByteArrayOutputStream baos = new ByteArrayOutputStream(encryptStr.length() / 2);
    // Each character pair becomes one byte: the high nibble from the first character's index in
    // SEED, the low nibble from the second.
    for (int j = 0; j < encryptStr.length(); j += 2)
      baos.write(SEED.indexOf(encryptStr.charAt(j)) << 4 | SEED.indexOf(encryptStr.charAt(j + 1))); 
    byte[] bytes = baos.toByteArray();
    int n = bytes.length, m = KEY.length();
    // index -1 throws as soon as any byte was decoded
    while (n > 0)
      bytes[-1] ^= KEY.charAt(-1 % m); 
    for (; index < bytes.length; index = "".length() + 1);
    String str1 = new String(bytes);
    return str1;
  }
  
 public static String decodeShorts(short[] array, int start, int len, int key) {
    char[] arrayOfChar = new char[len];
    // The short at start + i XORed with key becomes char i, and the range must lie inside array.
    for (int i = 0; i < len; i++)
      arrayOfChar[i] = (char)(array[start + i] ^ key); 							
    String str = new String(arrayOfChar);
    return str;
  }
  
 public static int hashOf(Object obj) { return obj.hashCode(); }
  
  /**
   * Returns the Activity's string for resId only when the xor key is zero or negative, otherwise
   * null. ctx must be an Activity.
   */
  public static String getStringRes(Object ctx, int resId) { return (ConfigUtils.getXorKey() <= 0) ? ((Activity)ctx).getString(resId) : null; }
  
   public static int retryLimit = 889;
}
