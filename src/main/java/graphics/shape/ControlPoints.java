/*
 * Holds four points, a start, two controls and an end, and also exposes them by index through a
 * list filled in the constructor.
 */
package graphics.shape;

import android.graphics.PointF;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

public class ControlPoints extends GraphicElement
{
  public PointF startPoint = new PointF();
  public PointF control1 = new PointF();
  public PointF control2 = new PointF();
  public PointF endPoint = new PointF();
  List<PointF> pointList;

  public ControlPoints()
  {

    // The list holds the same PointF objects as the fields, not copies. A change made through a
    // field shows through getPoint, and the reverse is also true.
    this.pointList = new ArrayList();
    this.pointList.add(this.startPoint);
    this.pointList.add(this.control1);
    this.pointList.add(this.control2);
    this.pointList.add(this.endPoint);
  }

  /**
   * Index 0 is startPoint, 1 is control1, 2 is control2 and 3 is endPoint. Any other index makes
   * the list throw IndexOutOfBoundsException, unless the proxy switch returns a result first.
   */
  public PointF getPoint(int index)
  {
    byte[] switches1 = SwordSwitches.switches1;
    if (switches1 != null && (switches1[914] >> 2 & 1) > 0) {
      SwordProxyResult result = SwordProxy.proxyOneArg(index, this, 7315);
      if (result.isSupported) {
        return (PointF) result.result;
      }
    }

    return (PointF)this.pointList.get(index);
  }
}
