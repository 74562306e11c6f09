/*
 * Draws a bitmap as a Drawable clipped to a rounded rectangle, or to a circle when shape is 2, by
 * filling with a paint whose shader is the bitmap. The constructor can rescale the bitmap to a
 * given size and derives the circle diameter from the shorter side. setBounds stores the rectangle
 * that the rounded-rectangle path of draw uses, so bounds must be set before drawing in that mode.
 * setRadiusPercent, setAlpha and setColorFilter adjust the radius and paint, and each overridden
 * method first offers the call to SwordProxy when its switch bit is set.
 */
package app.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class RoundedBitmapDrawable extends Drawable {
   /**
    * 2 selects the circle; any other value the rounded rectangle. The constructor sets 1 and
    * nothing shown changes it.
    */
   private int shape;
   private Bitmap bitmap;
   private Paint paint;
   private RectF bounds;
   private int diameter;
   private int radius;
   /**
    * Corner radius in pixels, 30 until setRadiusPercent replaces it.
    */
   private int cornerRadius;

   public RoundedBitmapDrawable(Context context, int res) {
      // Width 0 makes the main constructor use the decoded bitmap at its own size.
      this(BitmapFactory.decodeResource(context.getResources(), res), 0, 0);
   }

   public RoundedBitmapDrawable(Bitmap bitmap, int width, int height) {
      this.shape = 1;
      this.cornerRadius = 30;
      // Only width is tested. Example: a 400x200 bitmap with width 100 and height 100 scales by
      // 0.25 and 0.5 to 100x100.
      if (width != 0) {
         Matrix matrix = new Matrix();
         matrix.postScale(width / (float)bitmap.getWidth(), height / (float)bitmap.getHeight());
         this.bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
      } else {
         this.bitmap = bitmap;
      }

      this.paint = new Paint();
      this.paint.setAntiAlias(true);
      this.paint.setDither(true);
      this.paint.setShader(new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
      // Example: a 100x60 bitmap gives diameter 60 and radius 30.
      this.diameter = Math.min(this.bitmap.getWidth(), this.bitmap.getHeight());
      this.radius = this.diameter / 2;
   }

   public void setRadiusPercent(float percent) {
      byte[] switches = SwordSwitches.switches1;
      // The local code runs when the switch array is null, the bit is clear, or the proxy does not
      // report support.
      if (switches == null || (switches[9] >> 6 & 1) <= 0 || !SwordProxy.proxyOneArg(percent, this, 79).isSupported) {
         // Percent of the bitmap width, truncated: 10 on a 200-pixel-wide bitmap gives 20. No
         // invalidate follows, so the change shows on the next draw.
         this.cornerRadius = (int)(percent / 100.0F * (float)this.bitmap.getWidth());
      }
   }

   @Override
   public void draw(@NonNull Canvas canvas) {
      byte[] switches = SwordSwitches.switches1;
      if (switches == null || (switches[11] >> 3 & 1) <= 0 || !SwordProxy.proxyOneArg(canvas, this, 92).isSupported) {
         if (this.shape == 2) {
            // The circle sits at (diameter/2, diameter/2) in canvas coordinates regardless of
            // bounds, and the shader maps the bitmap from the origin, so it shows the top-left
            // square.
            canvas.drawCircle((float)(this.diameter / 2), (float)(this.diameter / 2), (float)this.radius, this.paint);
         } else {
            canvas.drawRoundRect(this.bounds, (float)this.cornerRadius, (float)this.cornerRadius, this.paint);
         }
      }
   }

   @Override
   public int getIntrinsicHeight() {
      byte[] switches = SwordSwitches.switches1;
      if (switches != null && (switches[15] >> 0 & 1) > 0) {
         SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 121);
         if (result.isSupported) {
            return (Integer)result.result;
         }
      }

      // Circle mode reports a square of the diameter; otherwise the bitmap's own height.
      return this.shape == 2 ? this.diameter : this.bitmap.getHeight();
   }

   @Override
   public int getIntrinsicWidth() {
      byte[] switches = SwordSwitches.switches1;
      if (switches != null && (switches[15] >> 2 & 1) > 0) {
         SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 123);
         if (result.isSupported) {
            return (Integer)result.result;
         }
      }

      return this.shape == 2 ? this.diameter : this.bitmap.getWidth();
   }

   @Override
   public int getOpacity() {
      // -3 is PixelFormat.TRANSLUCENT, as the rounded corners leave transparent pixels.
      return -3;
   }

   @Override
   public void setAlpha(int alpha) {
      byte[] switches = SwordSwitches.switches1;
      if (switches == null || (switches[14] >> 7 & 1) <= 0 || !SwordProxy.proxyOneArg(alpha, this, 120).isSupported) {
         this.paint.setAlpha(alpha);
         // invalidateSelf asks the attached callback to redraw with the new alpha.
         this.invalidateSelf();
      }
   }

   @Override
   public void setBounds(int left, int top, int right, int bottom) {
      byte[] switches = SwordSwitches.switches1;
      if (switches == null || (switches[10] >> 5 & 1) <= 0 || !SwordProxy.proxyMoreArgs(new Object[]{left, top, right, bottom}, this, 86).isSupported) {
         super.setBounds(left, top, right, bottom);
         // A float copy is kept because drawRoundRect takes a RectF; it is rebuilt on every call.
         this.bounds = new RectF((float)left, (float)top, (float)right, (float)bottom);
      }
   }

   @Override
   public void setColorFilter(@Nullable ColorFilter cf) {
      byte[] switches = SwordSwitches.switches1;
      if (switches == null || (switches[16] >> 0 & 1) <= 0 || !SwordProxy.proxyOneArg(cf, this, 129).isSupported) {
         this.paint.setColorFilter(cf);
         this.invalidateSelf();
      }
   }
}
