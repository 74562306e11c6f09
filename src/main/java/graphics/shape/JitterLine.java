/*
 * Draws a straight segment rotated by a fixed angle, with a scatter of dots past its far end.
 * setLength must run before draw. It fixes the segment length and fills the dot coordinates. Then
 * draw rotates the canvas about the anchor point and paints the segment and the dots.
 */
package graphics.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import cn.zenrevik.base.util.DisplayUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Random;

public class JitterLine
{
  protected static Random random = new Random();
  private float angle;
  private float length;
  /**
   * Flat x,y pairs in the segment's own frame. Every y is 1, the same y the line is drawn on.
   */
  private float[] points;
  /**
   * Counts floats, not dots, because Canvas.drawPoints takes a count of values. The value 4 means
   * two dots.
   */
  private int pointCount;
  private boolean hideDots = false;
  private static int offsetPx = DisplayUtils.dip2px(2.0F);
  private static final int tier1Px = DisplayUtils.dip2px(3.0F);
  private static final int tier2Px = DisplayUtils.dip2px(8.0F);
  private static final int tier3Px = DisplayUtils.dip2px(15.0F);
  private static final int tier4Px = DisplayUtils.dip2px(25.0F);

  public JitterLine(float angle, int maxPoints)
  {

    this.angle = angle;
    // Two floats per dot. setLength can set pointCount up to 30, so maxPoints below 15 lets a long
    // segment write past the array.
    this.points = new float[maxPoints * 2];
  }

  public void setLength(double newLength)
  {
    byte[] switches1 = SwordSwitches.switches1;
    if (switches1 != null && (switches1[932] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(newLength, this, 7463).isSupported) {
      return;
    }

    // The length is at least 1, but the tier tests below use the raw newLength. The tier
    // thresholds are pixel sizes from dip2px, so which tier is picked depends on screen density.
    this.length = ((float)newLength);
    if (this.length < 1.0F)
      this.length = 1.0F;
    // The random dots spread over one and a half times the segment length beyond its end.
    float f1 = this.length * 1.5F;

    // Every slot is reset first, so dots from an earlier longer length sit just past the end and
    // not at stale positions.
    for (int i = 0; i < this.points.length; i += 2)
    {
      this.points[i] = (this.length + (float)offsetPx + 1.0F);
      this.points[(i + 1)] = 1.0F;
    }
    this.pointCount = 4;
    float f2;
    // The comparisons are strict, so a length exactly on a threshold keeps the default of 4. For
    // pointCount 10, the loop below fills pairs 2, 4 and 6 at random, which gives five dots with
    // the first and last.
    if ((newLength > tier1Px) && (newLength < tier2Px))
    {
      this.pointCount = 6;
    }
    else if ((newLength > tier2Px) && (newLength < tier3Px))
    {
      this.pointCount = 10;
    }
    else if ((newLength > tier3Px) && (newLength < tier4Px))
    {
      this.pointCount = 20;
    }
    else if (newLength > tier4Px)
    {
      this.pointCount = 30;
    }
    for (int i = 2; i < this.pointCount - 2; i += 2)
    {
      f2 = (float)offsetPx;

      this.points[i] = (f2 + this.length + random.nextFloat() * f1);
      this.points[(i + 1)] = 1.0F;
    }
    // The last dot always marks the far end of the spread, at offsetPx + length + f1.
    this.points[(this.pointCount - 2)] = ((float)offsetPx + this.length + f1);
    this.points[(this.pointCount - 1)] = 1.0F;
  }

  public void draw(Canvas canvas, Paint paint, float offset, float x, float y)
  {
    byte[] switches1 = SwordSwitches.switches1;
    if (switches1 != null && (switches1[931] >> 6 & 1) > 0
            && SwordProxy.proxyMoreArgs(new Object[]{canvas, paint, offset, x, y}, this, 7455).isSupported) {
      return;
    }

    canvas.save();
    // Moving the origin to x + f1 and rotating about -f1 amounts to rotating about (x, y). The
    // segment then covers offset ± length/2 along the angle, so it is centred at distance offset
    // from the anchor.
    float f1 = offset - this.length / 2.0F;
    canvas.translate(x + f1, y);
    canvas.rotate(this.angle, -f1, 0.0F);
    float f2 = this.length;
    canvas.drawLine(0.0F, 1.0F, f2, 1.0F, paint);
    // Dots are drawn only when the length is over 2 px. The count passed is pointCount floats from
    // offset 0.
    if ((!this.hideDots) && (this.length > 2.0F))
      canvas.drawPoints(this.points, 0, this.pointCount, paint);
    canvas.restore();
  }
}
