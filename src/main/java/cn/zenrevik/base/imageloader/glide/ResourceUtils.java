/*
 * Holds static helpers whose results depend on values read from other classes' guard fields or
 * methods, plus two routines that rebuild strings by XOR. Each helper with a guard condition casts
 * its Object argument only when that condition holds and otherwise returns null.
 */
package cn.zenrevik.base.imageloader.glide;

import android.content.res.Resources;

import androidx.appcompat.app.AppCompatActivity;

import cn.zenrevik.kwmusiccar.ui.homerecommend.daily.DailyGuard;
import cn.zenrevik.mod.notification.NotificationGuard;

import java.io.ByteArrayOutputStream;

public class ResourceUtils {

  public static int magicOffset = -832;

  /**
   * Returns null unless NotificationGuard.offsetValue is zero or less. An argument that is not an
   * AppCompatActivity throws ClassCastException.
   */
  public static Resources resourcesOf(Object activity) {
    return NotificationGuard.offsetValue <= 0
        ? ((AppCompatActivity) activity).getResources() : null;
  }

  public static int hashOf(Object o) {
    // A null argument throws NullPointerException.
    return o.hashCode();
  }

  public static int maskedKey() {
    // Recomputed on each call, so it follows any change to DailyGuard.guardKey.
    return 0xfffffce8
        ^ DailyGuard.guardKey;
  }

  public static String messageOf(Object exception) {
    return cn.zenrevik.service.effect.car.EffectGuard.guardValue() < 0
        ? ((Exception) exception).getMessage() : null;
  }

  // XORs length values of data starting at offset with key to rebuild a string
  public static String decodeChars(short[] data, int offset, int length, int key) {
    char[] chars = new char[length];
    for (int n = 0; n < length; n++) {
      // Each short is XORed with key and narrowed to char; offset plus length must not pass
      // data.length, and length 0 gives an empty string.
      chars[n] = (char) (data[offset + n] ^ key);
    }
    return new String(chars);
  }

  public static StringBuilder appendTo(Object builder, Object value) {
    return cn.zenrevik.kwmusiccar.KwCarPlay.PlayGuard.guardValue()
        >= 0 ? ((StringBuilder) builder).append(value) : null;
  }

  // Parses hex digit pairs and XORs the bytes with a randomly generated key
  public static String decodeHexString(String hex) {
    int index = 0;
    String digits = "";
    String key = "";
    for (int n = 0; n < 15; n++) {
      digits = new StringBuffer().append(digits).append(Integer.toHexString(n)).toString();
      key = new StringBuffer().append(key).append((int) (Math.random() * 10) ^ n).toString();
    }
    ByteArrayOutputStream stream = new ByteArrayOutputStream(hex.length() / 2);
    for (int n = 0; n < hex.length(); n += 2) {
      // Each digit pair becomes one byte, the first digit shifted left four: "1a" gives 1 << 4 |
      // 10 = 26. An odd-length input throws StringIndexOutOfBoundsException at charAt(n + 1).
      stream.write(digits.indexOf(hex.charAt(n)) << 4 | digits.indexOf(hex.charAt(n + 1)));
    }
    byte[] bytes = stream.toByteArray();
    int length = bytes.length;
    int keyLength = key.length();
    for (int n = 0; n < length; n++) {
      // The key repeats every keyLength bytes through n % keyLength.
      bytes[n] ^= key.charAt(n % keyLength);
    }
    for (; index < bytes.length; index = "".length() + 1) {}
    return new String(bytes);
  }

}
