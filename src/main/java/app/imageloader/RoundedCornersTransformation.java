/*
 * Clips a bitmap to a rounded rectangle of its own size, as a Glide transformation. transform
 * passes the input to applyRoundCorners, which asks getCornerRadius for the radius and then fills
 * a pooled or new ARGB_8888 bitmap through a clamped BitmapShader. getCornerRadius is public and
 * non-final, so a subclass that overrides it changes the radius used here. Both drawing methods
 * first offer the call to SwordProxy when their switch bit is set.
 */
package app.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import cn.zenrevik.base.imageloader.glide.BaseTransformation;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.security.MessageDigest;

public class RoundedCornersTransformation extends BaseTransformation {
   private Bitmap applyRoundCorners(BitmapPool pool, Bitmap inBitmap) {
      byte[] switches = SwordSwitches.switches1;
      if (switches != null && (switches[22] >> 7 & 1) > 0) {
         SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{pool, inBitmap}, this, 184);
         if (result.isSupported) {
            return (Bitmap)result.result;
         }
      }

      // A null or recycled input yields null instead of reaching the shader.
      if (inBitmap == null) {
         return null;
      } else if (inBitmap.isRecycled()) {
         return null;
      } else {
         int width = inBitmap.getWidth();
         int height = inBitmap.getHeight();
         // A pool miss returns null, handled by creating a bitmap of the same size.
         Bitmap bitmap = pool.get(inBitmap.getWidth(), inBitmap.getHeight(), Bitmap.Config.ARGB_8888);
         if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
         }

         Canvas canvas = new Canvas(bitmap);
         Paint paint = new Paint();
         paint.setShader(new BitmapShader(inBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
         paint.setAntiAlias(true);
         // The same radius is used horizontally and vertically, so corners are circular arcs.
         float radius = (float)this.getCornerRadius(width, height);
         RectF roundRect = new RectF(0.0F, 0.0F, (float)width, (float)height);
         canvas.drawRoundRect(roundRect, radius, radius, paint);
         return bitmap;
      }
   }

   /**
    * Receives the bitmap size but returns 1 for every input.
    */
   public int getCornerRadius(int width, int height) {
      return 1;
   }

   @Override
   public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
   }

   @Override
   public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
      byte[] switches = SwordSwitches.switches1;
      if (switches != null && (switches[21] >> 6 & 1) > 0) {
         SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{pool, toTransform, outWidth, outHeight}, this, 175);
         if (result.isSupported) {
            return (Bitmap)result.result;
         }
      }

      // outWidth and outHeight are ignored; the output matches the input's size.
      return this.applyRoundCorners(pool, toTransform);
   }
}
