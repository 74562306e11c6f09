/*
 * A square or rectangle that moves outward from a centre along a fixed angle, spins in 3D and
 * fades as it nears a maximum distance. Each frame calls update, which moves, fades, spins and
 * sinks it, and then draw. A new Particle has no position until its first update, while reset also
 * places it at once. When isInvisible turns true, reset can reuse the object.
 */
package graphics.shape;

import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.zenrevik.base.util.DisplayUtils;
import cn.zenrevik.base.util.MathUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Random;

public class Particle
{
  private static Random random = new Random();
  private float posX;
  private float posY;
  private int alpha = 255;
  private float distance;
  private float angle;
  private Rect bounds;
  private float depth;
  private float initialDepth = 0.0F;
  private float minDepth = 0.0F;
  private float rotateX;
  private float rotateY;
  private float stepX;
  private float stepY;

  public Particle(float baseDistance, float angle)
  {

    // The start distance falls in about [0.67, 1.0] times baseDistance. For baseDistance 300 that
    // is 201 to about 301, and the constructor raises any result below 10 to 10.
    this.distance = (baseDistance * 0.67F + random.nextFloat() * (baseDistance / 3.0F));
    if (this.distance < 10.0F)
      this.distance = 10.0F;
    // The depth starts 120 dp away from the camera and can fall to -120 dp, one unit per update.
    this.initialDepth = DisplayUtils.dip2px(120.0F);

    this.minDepth = (-DisplayUtils.dip2px(120.0F));

    this.angle = angle;
    this.depth = this.initialDepth;
    this.alpha = 255;
    this.rotateX = 0.0F;
    this.rotateY = 0.0F;
    this.stepX = (random.nextFloat() * 3.0F);
    this.stepY = (random.nextFloat() * 2.0F);
    this.bounds = createBounds();
  }

  private Rect createBounds()
  {
    byte[] switches1 = SwordSwitches.switches1;
    if (switches1 != null && (switches1[920] >> 0 & 1) > 0) {
      SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 7361);
      if (result.isSupported) {
        return (Rect) result.result;
      }
    }

    // The shape depends on the clock's millisecond digit. Digits 0 to 2 each pick one of three
    // rectangles, and digits 3 to 9, seven out of ten, pick the 60×60 default.
    int i = (int)(System.currentTimeMillis() % 10L);
    this.bounds = new Rect();
    switch (i)
    {
    case 0:
      this.bounds.set(-20, -20, 20, 20);
      break;
    case 1:
      this.bounds.set(-30, -20, 30, 20);
      break;
    case 2:
      this.bounds.set(-20, -40, 20, 40);
      break;
    // Every rectangle is centred on the origin, so the camera rotation in draw spins it about its
    // own centre.
    default:
      this.bounds.set(-30, -30, 30, 30);
      break;
    }

    return this.bounds;
  }

  public void update(float centerX, float centerY, float maxDistance)
  {
    byte[] switches1 = SwordSwitches.switches1;
    if (switches1 != null && (switches1[921] >> 2 & 1) > 0
            && SwordProxy.proxyMoreArgs(new Object[]{centerX, centerY, maxDistance}, this, 7371).isSupported) {
      return;
    }

    // The particle moves out one unit per call and stops at maxDistance.
    this.distance += 1.0F;
    if (this.distance > maxDistance)
      this.distance = maxDistance;

    // Alpha falls off linearly with the fraction of the way travelled. At half of maxDistance it
    // is 280 − 127.5, which truncates to 152.
    this.alpha = ((int)(280.0F - MathUtils.divideFloat(this.distance, maxDistance) * 255.0F));
    // At the cap, alpha is forced to 9, below the threshold of 10, so isInvisible reports true
    // once the particle reaches maxDistance.
    if (this.distance >= maxDistance)
      this.alpha = 9;
    this.rotateX += this.stepX;
    this.rotateY += this.stepY;
    this.depth -= 1.0F;
    if (this.depth < this.minDepth)
      this.depth = this.minDepth;

    // The angle is in degrees and turned into radians for cos and sin, with the usual polar
    // placement around the centre.
    this.posX = ((float)(centerX + this.distance * Math.cos(3.141592653589793D * this.angle / 180.0D)));

    this.posY = ((float)(centerY + this.distance * Math.sin(3.141592653589793D * this.angle / 180.0D)));
  }

  public void draw(Canvas canvas, Camera camera, Matrix matrix, Paint paint)
  {
    byte[] switches1 = SwordSwitches.switches1;
    if (switches1 != null && (switches1[922] >> 3 & 1) > 0
            && SwordProxy.proxyMoreArgs(new Object[]{canvas, camera, matrix, paint}, this, 7380).isSupported) {
      return;
    }

    // Camera.getMatrix overwrites the matrix. Because save and restore wrap the camera changes, a
    // Camera and Matrix shared between particles carry no state from one draw to the next.
    matrix.reset();
    camera.save();
    camera.translate(0.0F, 0.0F, this.depth);

    camera.rotate(this.rotateX, this.rotateY, 0.0F);

    camera.getMatrix(matrix);
    camera.restore();
    // The screen position is applied after the 3D transform, so the rotation stays about the
    // rectangle's centre.
    matrix.postTranslate(this.posX, this.posY);

    canvas.save();
    canvas.concat(matrix);
    // This changes the caller's Paint, which keeps this alpha after the call returns.
    paint.setAlpha(this.alpha);
    canvas.drawRect(this.bounds, paint);
    canvas.restore();
  }

  public boolean isInvisible()
  {

    return this.alpha < 10;
  }

  /**
   * Unlike the constructor, this raises no distance below 10 and keeps the existing bounds. It
   * sets posX and posY at once.
   */
  public void reset(float centerX, float centerY, float baseDistance, float angle)
  {
    byte[] switches1 = SwordSwitches.switches1;
    if (switches1 != null && (switches1[920] >> 6 & 1) > 0
            && SwordProxy.proxyMoreArgs(new Object[]{centerX, centerY, baseDistance, angle}, this, 7367).isSupported) {
      return;
    }

    this.alpha = 255;
    this.depth = this.initialDepth;
    this.distance = (baseDistance * 0.67F + random.nextFloat() * (baseDistance / 3.0F));
    this.angle = angle;
    this.rotateX = 0.0F;
    this.rotateY = 0.0F;
    this.stepX = (random.nextFloat() * 3.0F);
    this.stepY = (random.nextFloat() * 2.0F);

    this.posX = ((float)(centerX + this.distance * Math.cos(3.141592653589793D * this.angle / 180.0D)));

    this.posY = ((float)(centerY + this.distance * Math.sin(3.141592653589793D * this.angle / 180.0D)));
  }
}
