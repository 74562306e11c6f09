/*
 * Rounds bitmap corners with one fixed radius and gives Glide a stable identity for caching.
 * transform calls TransformationUtils.roundedCorners, while updateDiskCacheKey, equals and
 * hashCode all derive from the ID string and the radius, so two instances with the same radius
 * count as the same transformation.
 */
package cn.zenrevik.base.imageloader.glide;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Rounds the corners of a bitmap with a fixed radius.
 */
public final class RoundedCornersTransformation extends BaseBitmapTransformation {
  private static final String ID = "com.bumptech.glide.loadMusicRadio.resource.bitmap.RoundedCorners";
  /**
   * Encoded once with Glide's Key.CHARSET and fed into every disk cache key; changing ID changes
   * all keys this class produces.
   */
  private static final byte[] ID_BYTES = ID.getBytes(com.bumptech.glide.load.Key.CHARSET);
  private final int radius;

  public RoundedCornersTransformation(int roundingRadius) {
    // Only a radius greater than 0 passes the checkArgument check before it is stored.
    Preconditions.checkArgument(roundingRadius > 0, "roundingRadius must be greater than 0.");
    radius = roundingRadius;
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    byte[] switches1 = SwordSwitches.switches1;
    if (switches1 != null && (switches1[23] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(messageDigest, this, 185).isSupported) {
      return;
    }
    messageDigest.update(ID_BYTES);
    // ByteBuffer writes big-endian, so radius 12 adds the bytes 00 00 00 0C after the ID bytes.
    byte[] radiusData = ByteBuffer.allocate(4).putInt(radius).array();
    messageDigest.update(radiusData);
  }

  @Override
  public Bitmap transform(@NonNull com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, @NonNull Bitmap toTransform,
      int outWidth, int outHeight) {
    byte[] switches1 = SwordSwitches.switches1;
    if (switches1 != null && (switches1[20] >> 1 & 1) > 0) {
      SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{pool, toTransform, outWidth, outHeight}, this, 162);
      if (result.isSupported) {
        return (Bitmap) result.result;
      }
    }
    // outWidth and outHeight are not used; only the radius shapes the result.
    return TransformationUtils.roundedCorners(pool, toTransform, radius);
  }

  @Override public boolean equals(Object o) {
    if (o instanceof RoundedCornersTransformation) {
      RoundedCornersTransformation other = (RoundedCornersTransformation) o;
      // Only radius is compared, matching hashCode and the cache key.
      return radius == other.radius;
    }
    return false;
  }

  @Override public int hashCode() {
    byte[] switches1 = SwordSwitches.switches1;
    if (switches1 != null && (switches1[22] >> 0 & 1) > 0) {
      SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 177);
      if (proxyResult.isSupported) {
        return (Integer) proxyResult.result;
      }
    }
    int result = ID.hashCode();
    // Folds the radius hash into the ID's hash through Glide's Util.hashCode, so equal radii give
    // equal hashes as equals requires.
    result = Util.hashCode(result, Util.hashCode(radius));
    return result;
  }

}
