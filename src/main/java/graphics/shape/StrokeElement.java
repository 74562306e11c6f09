/*
 * Holds the geometry of one stroked segment, made of outer and inner rectangles, a sweep angle,
 * start and end edges and a visibility flag, along with the Paint used for it.
 */
package graphics.shape;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class StrokeElement extends GraphicElement
{
  public float strokeWidth;
  public RectElement outerRect;
  public RectElement innerRect;
  public double sweepAngle;
  public RectElement startEdge;
  public RectElement endEdge;
  public Paint paint;
  public boolean visible;

  public void applyShader(Shader shader, float width)
  {
    byte[] switches1 = SwordSwitches.switches1;
    if (switches1 != null && (switches1[917] >> 2 & 1) > 0
            && SwordProxy.proxyMoreArgs(new Object[]{shader, width}, this, 7339).isSupported) {
      return;
    }

    // The paint is made once, on the first call. Later calls keep the first stroke width, whatever
    // width they pass.
    if (this.paint == null)
    {
      this.paint = new Paint();
      this.paint.setColor(Color.WHITE);
      this.paint.setAntiAlias(true);
      this.paint.setStrokeWidth(width);
      this.paint.setStrokeCap(Paint.Cap.BUTT);
      this.paint.setAntiAlias(true);
    }
    // A null shader leaves the current shader in place, so passing null cannot clear one.
    if ((shader != null) && (this.paint != null))
    {
      this.paint.setShader(null);
      this.paint.setShader(shader);
    }
  }
}
