/*
 * Crops a bitmap to a circle whose diameter is the shorter side, as a Glide transformation.
 * transform delegates to the static cropCircle, which paints the source through a clamped
 * BitmapShader onto a pooled or new ARGB_8888 bitmap. The Context passed to the constructor is not
 * kept. Either method may return a SwordProxy result instead when its switch bit is set and the
 * proxy reports support.
 */
package app.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import cn.zenrevik.base.imageloader.glide.BaseTransformation;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.security.MessageDigest;

public class CircleCropTransformation extends BaseTransformation {
   public CircleCropTransformation(Context context) {
   }

   private static Bitmap cropCircle(BitmapPool pool, Bitmap source) {
      byte[] switches = SwordSwitches.switches1;
      if (switches != null && (switches[105] >> 4 & 1) > 0) {
         SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{pool, source}, null, 845);
         if (result.isSupported) {
            return (Bitmap)result.result;
         }
      }

      if (source == null) {
         return null;
      } else if (source.isRecycled()) {
         return null;
      } else {
         // Example: a 300x200 source gives shortSide 200, a 200x200 pool request and r 100, so the
         // circle centred at (100,100) shows the source's top-left 200x200 square.
         int shortSide = Math.min(source.getWidth(), source.getHeight());
         Bitmap bitmap = pool.get(shortSide, shortSide, Bitmap.Config.ARGB_8888);
         if (bitmap == null) {
            // On a pool miss the new bitmap takes the source's full size; the circle still covers
            // only the top-left square and the rest stays transparent.
            bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
         }

         Canvas canvas = new Canvas(bitmap);
         Paint paint = new Paint();
         paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
         paint.setAntiAlias(true);
         // The shift halves with rounding down, so a 201-pixel side gives r 100.
         float r = (float)(shortSide >> 1);
         canvas.drawCircle(r, r, r, paint);
         return bitmap;
      }
   }

   @Override
   public Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
      byte[] switches = SwordSwitches.switches1;
      if (switches != null && (switches[56] >> 7 & 1) > 0) {
         SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{pool, source, outWidth, outHeight}, this, 456);
         if (result.isSupported) {
            return (Bitmap)result.result;
         }
      }

      // outWidth and outHeight play no part in the result.
      return cropCircle(pool, source);
   }

   @Override
   public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
   }
}
