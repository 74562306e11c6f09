/*
 * Clips a bitmap to a rounded rectangle and strokes a border along the same outline, as a Glide
 * transformation built on BaseTransformation. transform hands its input to applyBorder, which
 * draws into a pooled or newly created ARGB_8888 bitmap of the same size. The radius and border
 * paint are fixed once in the constructor and reused on every call. Both methods first offer the
 * call to SwordProxy when a bit in SwordSwitches.switches1 is set.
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

public class BorderedRoundTransformation extends BaseTransformation {
   /**
    * Vertical corner radius in pixels; the horizontal radius is this value times the aspect scale.
    */
   private float radius;
   private Paint borderPaint;
   /**
    * Always true here, since only the constructor assigns it.
    */
   private boolean scaleToAspect;

   /**
    * borderSize becomes the stroke width, and STROKE style makes the second draw an outline with
    * no fill.
    */
   public BorderedRoundTransformation(int radius, float borderSize, int borderColor) {
      this.radius = 0.0F;
      this.scaleToAspect = true;
      this.radius = (float)radius;
      this.borderPaint = new Paint();
      this.borderPaint.setColor(borderColor);
      this.borderPaint.setStyle(Paint.Style.STROKE);
      this.borderPaint.setAntiAlias(true);
      this.borderPaint.setStrokeWidth(borderSize);
      this.borderPaint.setDither(true);
   }

   private Bitmap applyBorder(BitmapPool pool, Bitmap inBitmap) {
      byte[] switches = SwordSwitches.switches1;
      // Runs only when the switch array exists and bit 7 of byte 27 is set; a proxy result is used
      // only if flagged isSupported, otherwise the local drawing below proceeds.
      if (switches != null && (switches[27] >> 7 & 1) > 0) {
         SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{pool, inBitmap}, this, 224);
         if (result.isSupported) {
            return (Bitmap)result.result;
         }
      }

      // A null or recycled input yields null, so the shader never reads an unusable bitmap.
      if (inBitmap == null) {
         return null;
      } else if (inBitmap.isRecycled()) {
         return null;
      } else {
         int width = inBitmap.getWidth();
         int height = inBitmap.getHeight();
         // A pool miss returns null, which the next step covers with a fresh bitmap.
         Bitmap bitmap = pool.get(inBitmap.getWidth(), inBitmap.getHeight(), Bitmap.Config.ARGB_8888);
         if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
         }

         Canvas canvas = new Canvas(bitmap);
         Paint paint = new Paint();
         paint.setShader(new BitmapShader(inBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
         paint.setAntiAlias(true);
         float scale = 1.0F;
         // Example: a 200x100 bitmap with radius 10 gives scale 2, so corners are 20 wide and 10
         // tall; square input keeps scale 1.
         if ((float)width != (float)height && this.scaleToAspect) {
            scale = (float)width / (float)height;
         }

         RectF roundRect = new RectF(0.0F, 0.0F, (float)width, (float)height);
         // The fill comes first so the border stroke lands on top of the image; the stroke is
         // centred on the bitmap edge, so its outer half falls outside the canvas.
         canvas.drawRoundRect(roundRect, scale * this.radius, this.radius, paint);
         canvas.drawRoundRect(roundRect, scale * this.radius, this.radius, this.borderPaint);
         return bitmap;
      }
   }

   @Override
   public Bitmap transform(BitmapPool pool, Bitmap inBitmap, int outWidth, int outHeight) {
      byte[] switches = SwordSwitches.switches1;
      if (switches != null && (switches[25] >> 3 & 1) > 0) {
         SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{pool, inBitmap, outWidth, outHeight}, this, 204);
         if (result.isSupported) {
            return (Bitmap)result.result;
         }
      }

      // outWidth and outHeight are ignored; the result keeps the input's size.
      return this.applyBorder(pool, inBitmap);
   }

   @Override
   public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
   }
}
