/*
 * Describes one variant of a track by quality, bitrate, format and size. Most methods first test
 * one bit of SwordSwitches.switches1. When that bit is set they pass the call to SwordProxy under
 * a fixed id and return its result if isSupported. Otherwise they run local logic, and the quality
 * checks defer to the MusicQuality value.
 */
package cn.zenrevik.base.bean;

import cn.zenrevik.base.log.Logger2;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.Serializable;

public class NetResource implements Cloneable, Serializable {
  private static final String TAG = "NetResource";
  /**
   * quality and format are compared by identity in equals and enter hashCode through ordinal(), so
   * both must be non-null before an instance is hashed.
   */
  public MusicQuality quality;
  public int bitrate;
  public MusicFormat format;
  public int size;

  public NetResource(MusicQuality quality, int bitrate, MusicFormat format, int size) {
    this.quality = quality;
    this.bitrate = bitrate;
    this.format = format;
    this.size = size;
  }

  @Override
  public NetResource clone() {
    byte[] switches1 = SwordSwitches.switches1;
    // (switches1[1029] >> 3 & 1) reads bit 3 of byte 1029. A null array or a clear bit skips the
    // proxy entirely.
    if (switches1 != null && (switches1[1029] >> 3 & 1) > 0) {
      SwordProxyResult _ret = SwordProxy.proxyOneArg(null, this, 8236);
      if (_ret.isSupported) {
        return (NetResource) _ret.result;
      }
    }
    try {
      // Object.clone copies the four fields. A failure is logged and yields null, so callers must
      // check the result.
      return (NetResource) super.clone();
    } catch (Exception e) {
      Logger2.e(TAG, " m:clone ", e);
      return null;
    }
  }

  public boolean isHighQuality() {
    byte[] switches1 = SwordSwitches.switches1;
    if (switches1 != null && (switches1[1030] >> 0 & 1) > 0) {
      SwordProxyResult _ret = SwordProxy.proxyOneArg(null, this, 8241);
      if (_ret.isSupported) {
        return ((Boolean) _ret.result).booleanValue();
      }
    }
    // Needs a non-null quality, or this throws NullPointerException.
    return this.quality.isHighQuality();
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    boolean equal = obj instanceof NetResource;
    if (equal) {
      NetResource other = (NetResource) obj;
      // Equal only when all four fields match; instanceof also lets subclass instances compare
      // equal.
      if ((other.quality == this.quality)
          && (other.bitrate == this.bitrate)
          && (other.format == this.format)
          && (other.size == this.size)) {
        return true;
      }
    }
    return false;
  }

  public boolean isLossy() {
    byte[] switches1 = SwordSwitches.switches1;
    if (switches1 != null && (switches1[1029] >> 5 & 1) > 0) {
      SwordProxyResult _ret = SwordProxy.proxyOneArg(null, this, 8238);
      if (_ret.isSupported) {
        return ((Boolean) _ret.result).booleanValue();
      }
    }
    return this.quality.isLossy();
  }

  public boolean isSupportedFormat() {
    byte[] switches1 = SwordSwitches.switches1;
    if (switches1 != null && (switches1[1029] >> 6 & 1) > 0) {
      SwordProxyResult _ret = SwordProxy.proxyOneArg(null, this, 8239);
      if (_ret.isSupported) {
        return ((Boolean) _ret.result).booleanValue();
      }
    }
    return this.quality.isSupportedFormat();
  }

  @Override
  public int hashCode() {
    byte[] switches1 = SwordSwitches.switches1;
    if (switches1 != null && (switches1[1029] >> 1 & 1) > 0) {
      SwordProxyResult _ret = SwordProxy.proxyOneArg(null, this, 8234);
      if (_ret.isSupported) {
        return ((Integer) _ret.result).intValue();
      }
    }
    // The sum of the four values keeps this consistent with equals: quality ordinal 2, bitrate
    // 320, format ordinal 1 and size 5000 give 5323. Different resources can share a sum.
    return this.quality.ordinal() + this.bitrate + this.format.ordinal() + this.size;
  }

  public boolean isFreeToPlay() {
    byte[] switches1 = SwordSwitches.switches1;
    if (switches1 != null && (switches1[1029] >> 7 & 1) > 0) {
      SwordProxyResult _ret = SwordProxy.proxyOneArg(null, this, 8240);
      if (_ret.isSupported) {
        return ((Boolean) _ret.result).booleanValue();
      }
    }
    return this.quality.isFreeToPlay();
  }

  public boolean isDownloadable() {
    byte[] switches1 = SwordSwitches.switches1;
    if (switches1 != null && (switches1[1030] >> 2 & 1) > 0) {
      SwordProxyResult _ret = SwordProxy.proxyOneArg(null, this, 8243);
      if (_ret.isSupported) {
        return ((Boolean) _ret.result).booleanValue();
      }
    }
    return this.quality.isDownloadable();
  }

  public boolean isStreamable() {
    byte[] switches1 = SwordSwitches.switches1;
    if (switches1 != null && (switches1[1030] >> 1 & 1) > 0) {
      SwordProxyResult _ret = SwordProxy.proxyOneArg(null, this, 8242);
      if (_ret.isSupported) {
        return ((Boolean) _ret.result).booleanValue();
      }
    }
    return this.quality.isStreamable();
  }

  @Override
  public String toString() {
    byte[] switches1 = SwordSwitches.switches1;
    if (switches1 != null && (switches1[1030] >> 3 & 1) > 0) {
      SwordProxyResult _ret = SwordProxy.proxyOneArg(null, this, 8244);
      if (_ret.isSupported) {
        return (String) _ret.result;
      }
    }
    return "NetResource{quality="
        + this.quality
        + ", bitrate="
        + this.bitrate
        + ", format="
        + this.format
        + ", size="
        + this.size
        + '}';
  }
}
