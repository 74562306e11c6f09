package cn.zenrevik.base.bean;

import alhs0.Alhs;
import alhs0.hidden.Hidden0;

import java.io.Serializable;

public class VipUserInfo implements Serializable {
  private static final short[] shortTable = null;
  public int vipType = -1;
  public int level;
  public String name;
  public String cardNo;
  public int points;
  public long registerTime;
  public long expireTime;

  static {
    Alhs.registerNativesForClass(0, VipUserInfo.class);
    Hidden0.special_clinit_0_00(VipUserInfo.class);
  }

  public VipUserInfo() {
    int flagMask = androidx.savedstate.______________________________._______________________________766();
    // State machine: prints the decoded value only when the flag mask is not positive.
    int state = 1616;
    while (true) {
      state ^= 0x661;
      if (state != 14) {
        if (state != 49) {
          if (state != 204) {
            if (state != 239) continue;
          } else {
            Integer integer = Integer.decode(app.message.MessageDecoder.decodeHex(""));
            System.out.println(integer);
          }
          return;
        }
        if (flagMask <= 0) {
          state = 1709;
          continue;
        }
      }
      state = 1678;
    }
  }

  /** The VIP check of the packed code: no VIP is granted here (billing stand-in: unpaid). */
  public boolean a() {
    return false;
  }

  /** The packer's string table; it can't be had, so it is empty. */
  public static short[] _______________________________840() {
    return new short[0];
  }
}
