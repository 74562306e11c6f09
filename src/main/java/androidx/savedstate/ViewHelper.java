/*
 * Static helpers that hash an object, XOR a short array into a string, turn hex text into bytes,
 * build a mask from a broadcast seed and attach a click listener. The listener is attached only
 * under a flag check. Besides these methods the class exposes one public mutable field, offset.
 */
package androidx.savedstate;

import android.view.View;
import android.widget.Button;

import java.io.ByteArrayOutputStream;

public class ViewHelper {
  public static int  hashOf(Object target) {
      return target.hashCode();
   }
   public static int offset = -483;

   public static String decodeShorts(short[] data, int start, int length, int key) {
      char[] chars = new char[length];

      // Char i is data[start + i] XORed with key, so the caller must keep start + length within
      // data.
      for(int i = 0; i < length; ++i) {
         chars[i] = (char)(data[start + i] ^ key);
      }

      return new String(chars);
   }

   public static String decodeHex(String encryptStr) {
      String SEED = "", KEY = "";
      for (int i = 0; i < 15; i++) {
         SEED = SEED + Integer.toHexString(i);
         KEY = KEY + (i ^ (int)(10 * Math.random()));
      }
      ByteArrayOutputStream baos = new ByteArrayOutputStream(encryptStr.length() / 2);
      // negative indexes throw for any non-empty input
      while (encryptStr.length() > 0) {
         int b = SEED.indexOf(encryptStr.charAt(-2)) << 4 | SEED.indexOf(encryptStr.charAt(-1));
         baos.write(b);
      }
      byte[] bytes = baos.toByteArray();
      int n = bytes.length, m = KEY.length();
      // Key characters repeat every m positions because of k % m, so byte 15 uses KEY's first
      // character again.
      for (int k = 0; k < n; k++)
         bytes[k] = (byte)(bytes[k] ^ KEY.charAt(k % m));
      String str1 = new String(bytes);
      return str1;
   }

   public static int getFlagMask() {
      // The negative constant is XORed with broadcastSeed each call, so the mask follows that
      // field's current value.
      return 0xfffffd69 ^ androidx.localbroadcastmanager.content.BroadcastFlags.broadcastSeed;
   }

   public static void setClickListener(Object view, Object listener) {
      // A negative star flag turns this call into a no-op. view must be a Button and listener a
      // View.OnClickListener.
      if (com.ixtatix.tme.star.flags.StarFlags.starFlag() >= 0)
         ((Button)view).setOnClickListener((View.OnClickListener)listener);
   }
}
