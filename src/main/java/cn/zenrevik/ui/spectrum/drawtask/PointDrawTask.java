package cn.zenrevik.ui.spectrum.drawtask;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import graphics.shape.GraphicElement;

import java.util.List;

/**
 * A SpectrumDrawTask that keeps one point object per spectrum band and repositions
 * them through updatePoints().
 *
 * @param <T> the type of point kept for each band
 */
public abstract class PointDrawTask<T extends GraphicElement> extends SpectrumDrawTask {
    protected List<T> points;

    /**
     * Calls initialize() so subclasses can set up their fields.
     */
    public PointDrawTask() {
        super();
        // initialize() runs inside the base constructor, before any subclass field initializers. A
        // subclass field assigned at its declaration is set after initialize() and overwrites what
        // it stored. initialize() must also create points, because updatePoints() uses it without
        // a null check.
        initialize();
    }

    public abstract void initialize();

    public abstract void onPointsUpdated();

    public abstract T createPoint(double magnitude, int count);

    public abstract void positionPoint(T pw, double magnitude, int count);

    public void updatePoints(double fft[]) {
        byte[] switches1 = SwordSwitches.switches1;
        // When the proxy reports the call as supported, it has handled it and this method does
        // nothing more.
        if (switches1 != null && (switches1[924] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(fft, this, 7395).isSupported) {
            return;
        }
        // Locks on the runtime class, so every instance of the same subclass shares one lock.
        synchronized (getClass()) {
            // Existing points are only moved when there is one per fft value. Otherwise the list
            // is rebuilt with pointCount points from fft[0..pointCount-1], so fft must hold at
            // least pointCount values.
            if (points.size() > 0 && (points.size() == fft.length)) {
                for (int i = 0; i < fft.length; i++) {
                    T tw = points.get(i);
                    double mag = fft[i];
                    // Magnitudes below 1, including negative ones, are raised to 1.
                    if (mag < 1) {
                        mag = 1;
                    }
                    positionPoint(tw, mag, i);

                }
            } else {
                points.clear();
                for (int i = 0; i < pointCount; i++) {
                    double mag = fft[i];
                    if (mag < 1) {
                        mag = 1;
                    }
                    points.add(createPoint(mag, i));
                }
            }
            onPointsUpdated();
        }
    }

    /**
     * Returns the X position of a point given in polar coordinates around the center.
     *
     * @param radius The radius of the circle (or arc) point
     * @param angle  The angle of the point from the positive x axis (degrees)
     */
    public float polarX(double radius, float angle) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[925] >> 1 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{radius, angle}, this, 7402);
            if (result.isSupported) {
                return (Float) result.result;
            }
        }
        // Degrees to radians: angle 0 gives centerX + radius, angle 180 gives centerX - radius.
        return (float) (geometry.centerX() + (radius * Math.cos(angle * Math.PI / 180d)));
    }

    /**
     * Returns the Y position of a point given in polar coordinates around the center.
     *
     * @param radius The radius of the circle (or arc) point
     * @param angle  The angle of the point from the positive x axis (degrees)
     */
    public float polarY(double radius, float angle) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[925] >> 3 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{radius, angle}, this, 7404);
            if (result.isSupported) {
                return (Float) result.result;
            }
        }
        // Canvas y grows downward, so increasing angles move clockwise on screen; angle 90 lies
        // below the center.
        return (float) (geometry.centerY() + (radius * Math.sin(angle * Math.PI / 180d)));
    }

    @Override
    public void onSpectrumData(double[] data) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[924] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(data, this, 7394).isSupported) {
            return;
        }
        updatePoints(data);
    }
}
