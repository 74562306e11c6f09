/*
 * Draws a circular spectrum as two closed Bezier shapes around a ring, together with a stroked
 * ring outline, two rings of dots and fading particles. Spectrum data reaches positionPoint once
 * per band through the superclass, which places each band's startPoint and control1 in polar
 * coordinates around the geometry's center. onPointsUpdated then turns those two point sets into
 * smooth closed curves with computeCurves and buildCurvePath, cuts the inner disc out of them, and
 * advances the particles and dots. onRadiusChanged rebuilds the ring path, the dots and the
 * particles whenever the radius or the center moves, and onDraw paints everything. The particles
 * and dots lists are shared between the update and draw paths and are changed and read while
 * locked on themselves.
 */
package cn.zenrevik.ui.spectrum.drawtask;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Build;

import cn.zenrevik.base.util.DisplayUtils;
import cn.zenrevik.base.util.MathUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import cn.zenrevik.ui.spectrum.ParticleHelper;

import dot.DotConstants;
import dot.RingDot;
import dot.SpectrumDot;
import graphics.shape.ControlPoints;
import graphics.shape.CubicSegment;
import graphics.shape.FadingTriangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BezierSpectrumDrawTask extends PointDrawTask<ControlPoints> {

    /**
     * Rotates the control1 ring: positionPoint adds pointCount * angleOffset steps to each band's
     * angle, so 0.5 turns it by half a circle, while any whole number leaves it unchanged after
     * the modulo 360. Being static, it is shared by every instance.
     */
    public static double angleOffset = 0;

    /**
     * Radial widths of the two dot rings built in onRadiusChanged: each RingDot is given
     * baseRadius and baseRadius plus the matching offset.
     */
    protected int ring1Offset = 60;
    protected int ring2Offset = 60;

    /**
     * Center x at the last rebuild; together with the inherited lastRadius and lastCenterY, it
     * lets onRadiusChanged skip work when nothing has moved.
     */
    private float lastCenterX;

    /**
     * bodyPaint and glowPaint fill the two curve shapes, strokePaint outlines the ring, dotPaint
     * is handed to every RingDot, and particlePaint draws the particles.
     */
    private Paint bodyPaint;
    private Paint glowPaint;
    private Paint strokePaint;
    private Paint dotPaint;
    private Paint particlePaint;

    /**
     * bodyPath is built from the startPoint curve with getPoint(0) endpoints, and glowPath from
     * the control1 curve with getPoint(1). circlePath is the circle at baseRadius that both are
     * cut by and that strokePaint outlines.
     */
    private Path bodyPath;
    private Path glowPath;
    private Path circlePath;

    /**
     * Scratch lists refilled on each update: xPoints gets every band's startPoint and yPoints
     * every control1, in band order, as inputs to computeCurves.
     */
    List<PointF> xPoints;
    List<PointF> yPoints;

    /**
     * One CubicSegment per band, kept between frames so computeCurves can update the segments in
     * place.
     */
    private CubicSegment[] xCurves;
    private CubicSegment[] yCurves;
    /**
     * Filled only on API levels above 23 (see onRadiusChanged); below that the list stays empty
     * and onDraw draws no particles.
     */
    private List<FadingTriangle> particles;
    Random random = new Random();

    private List<SpectrumDot> dots = new ArrayList<>();

    /**
     * Static particle count, read by initialize for the list capacity and by onRadiusChanged for
     * fillParticles.
     */
    public static int particleCount = 10;

    /**
     * Divisor for the neighbour differences in computeCurves; a larger value gives shorter control
     * handles around each band point.
     */
    private float smoothing = 4f;
    /**
     * Scale the incoming color's alpha in applyColor, to about 90/255 for the body and about
     * 160/255 for the glow, so a fully opaque color gives roughly 90 and 160.
     */
    private double bodyAlphaRatio = 90d / 255f;

    private double glowAlphaRatio = 160d / 255f;


    /**
     * Runs from the PointDrawTask constructor, before this class's field initializers. It
     * therefore must not read random, dots, smoothing or the alpha ratios, which are still unset
     * at that point. The fields it assigns carry no initializers, so they are not overwritten
     * afterward.
     */
    @Override
    public void initialize() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[934] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 7478).isSupported) {
            return;
        }
        // Seventeen bands give an angle step of about 21.18 degrees in positionPoint.
        pointCount = 17;
        particles = new ArrayList<>(particleCount);
        clipToCircle = false;
        ringGap = DisplayUtils.dpToPx(8.0f);
        points = new ArrayList<>(pointCount);
        bodyPaint = new Paint();
        bodyPaint.setColor(KwApp.getInstance().getResources().getColor(R.color.white60));
        bodyPaint.setAntiAlias(true);
        bodyPaint.setStrokeWidth(2);
        bodyPaint.setStyle(Paint.Style.FILL);
        bodyPaint.setAntiAlias(true);

        glowPaint = new Paint();
        glowPaint.setColor(KwApp.getInstance().getResources().getColor(R.color.white60));
        glowPaint.setAntiAlias(true);
        glowPaint.setStrokeWidth(5);
        glowPaint.setStyle(Paint.Style.FILL);
        glowPaint.setAntiAlias(true);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(3);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(KwApp.getInstance().getResources().getColor(R.color.white60));
        strokePaint.setAntiAlias(true);
        strokePaint.setAlpha(220);

        dotPaint = new Paint();
        dotPaint.setColor(KwApp.getInstance().getResources().getColor(R.color.white60));
        dotPaint.setAntiAlias(true);
        dotPaint.setStrokeWidth(1);
        dotPaint.setAntiAlias(true);

        particlePaint = new Paint();
        particlePaint.setAntiAlias(true);
        particlePaint.setStyle(Paint.Style.FILL);
        particlePaint.setStrokeWidth(DisplayUtils.dpToPx(1.0f));

        bodyPath = new Path();
        glowPath = new Path();
        circlePath = new Path();

        xPoints = new ArrayList<>();
        yPoints = new ArrayList<>();
    }

    /**
     * Called under the particles lock from onPointsUpdated. Each particle gets a fresh speed of 0
     * or 1. A particle no longer active at the current height is reset at baseRadius, with its
     * alpha scaled by the space left; for example, height 400 and baseRadius 100 give 300/400*255
     * = 191. A particle still active only updates its alpha.
     */
    private void updateFadingParticles() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[935] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 7487).isSupported) {
            return;
        }
        baseRadius = geometry.innerRadius() + ringGap;
        float height = geometry.height();
        for (int i = 0; i < particles.size(); i++) {
            FadingTriangle fadingTriangle = particles.get(i);
            float speed = random.nextInt(2);
            fadingTriangle.setSpeed(speed);
            if (!fadingTriangle.isActiveAt(height)) {
                float alpha = MathUtils.divideFloat(height - baseRadius, height) * 0xff;
                ParticleHelper.resetParticle(fadingTriangle, baseRadius);
                // Set again after resetParticle so the reset particle carries this frame's speed.
                fadingTriangle.setSpeed(speed);
                fadingTriangle.setAlpha((int) (alpha));
            } else if (fadingTriangle.isActiveAt(height)) {
                fadingTriangle.updateAlpha(height);
            }
        }
    }

    /**
     * Appends one closed shape to path. It starts at band 0's getPoint(offset), then draws one
     * cubic per segment to the next band's point, with the last segment returning to band 0, each
     * using the segment's two control points. It reads points by segment index, so curves is
     * expected to have exactly one segment per point. Null curves leave the path untouched.
     */
    private void buildCurvePath(CubicSegment[] curves, Path path, int offset) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[939] >> 2 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{curves, path, offset}, this, 7515).isSupported) {
            return;
        }
        if (curves == null) {
            return;
        }
        for (int c = 0; c < curves.length; c++) {
            if (c == 0) {
                path.moveTo(points.get(0).getPoint(offset).x, points.get(0).getPoint(offset).y);
            }
            if (c == curves.length - 1) {
                path.cubicTo(curves[c].control1X, curves[c].control1Y, curves[c].control2X, curves[c].control2Y, points.get(0).getPoint(offset).x, points.get(0).getPoint(offset).y);
            } else {
                path.cubicTo(curves[c].control1X, curves[c].control1Y, curves[c].control2X, curves[c].control2Y, (points).get(c + 1).getPoint(offset).x, (points).get(c + 1).getPoint(offset).y);
            }
        }
    }

    /**
     * Called at the end of updatePoints once every band is positioned. Both paths are rebuilt from
     * scratch each frame; rewind clears them but keeps their storage for reuse.
     */
    @Override
    public void onPointsUpdated() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[937] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 7503).isSupported) {
            return;
        }
        int size = points.size();
        if (size > 0) {
            xPoints.clear();
            yPoints.clear();
            for (int i = 0; i < size; i++) {
                xPoints.add(points.get(i).startPoint);
                yPoints.add(points.get(i).control1);
            }
            // The arrays from the last frame are passed back in, so segments are allocated only on
            // the first frame.
            xCurves = computeCurves(xCurves, xPoints);
            yCurves = computeCurves(yCurves, yPoints);
            bodyPath.rewind();
            glowPath.rewind();
            buildCurvePath(xCurves, bodyPath, 0);
            buildCurvePath(yCurves, glowPath, 1);

            // Cuts the disc of circlePath out of both shapes, so they show only outside the ring.
            // On API 24 and 25 the cut is skipped and the shapes are drawn whole; Path.op does not
            // exist below API 19.
            int api = Build.VERSION.SDK_INT;
            if (api != 24 && api != 25) {

                if (api >= 19)
                    glowPath.op(circlePath, Path.Op.DIFFERENCE);

                if (api >= 19)
                    bodyPath.op(circlePath, Path.Op.DIFFERENCE);
            }

        }
        // Particles exist only on API levels above 23, matching the condition in onRadiusChanged.
        if (Build.VERSION.SDK_INT > 23) {
            synchronized (particles) {
                updateFadingParticles();
            }
        }
        // Each dot advances one step per update, under the same lock onDraw holds while drawing
        // the dots.
        synchronized (dots) {
            for (int i = 0; i < dots.size(); i++) {
                dots.get(i).update();
            }
        }

    }

    /**
     * Positions an individual ControlPoints instance as part of the placement calculation
     * for each frame of the rendering process.
     *
     * @param pw        A ControlPoints instance to be positioned
     * @param magnitude The magnitude of the fft data that the ControlPoints represents
     * @param i         The index of this object in the points list
     */
    @Override
    public void positionPoint(ControlPoints pw, double magnitude, int i) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[937] >> 1 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{pw, magnitude, i}, this, 7498).isSupported) {
            return;
        }
        // baseRadius is recomputed for every band from the current inner radius plus ringGap.
        baseRadius = geometry.innerRadius() + ringGap;

        float angStep = MathUtils.divideFloat(360.0f, pointCount);
        // Magnitude shaping, traced: values from 10 to 60 are kept, 90 becomes 60 after the
        // division by 1.5, and 5 becomes 0.1. Because updatePoints already raises anything below 1
        // to 1, an input of 0.5 also ends at 0.1.
        magnitude = Math.abs(magnitude);
        if (magnitude > 60) {
            magnitude /= 1.5;
        }
        if (magnitude < 10) {
            magnitude = 0.1;
        }
        // every third band keeps the minimal offset
        if (i % 3 == 0) {
            magnitude = 0.1;
        }
        // Bands in the first third use smaller radii: magnitude 60 puts startPoint at base+40 and
        // control1 at base+20, against base+54.5 and base+30 otherwise. points.size() is read
        // live. While createPoint builds the list, it holds only the earlier bands, so i < size/3
        // is false and every new point takes the second branch.
        if (i < points.size() / 3) {
            pw.startPoint.x = (polarX(baseRadius + (magnitude / 1.5), i * angStep));
            pw.startPoint.y = (polarY(baseRadius + (magnitude / 1.5), i * angStep));
        } else {
            pw.startPoint.x = (polarX(baseRadius + (magnitude / 1.1), i * angStep));
            pw.startPoint.y = (polarY(baseRadius + (magnitude / 1.1), i * angStep));
        }
        // The modulo applies to the product, and the result is then truncated to int. With
        // angleOffset 0, band 4 gets (int) 84.7 = 84 degrees, while startPoint keeps the exact
        // 84.7.
        int rangedAngle = (int) (angStep * (i + pointCount * angleOffset) % 360.0);

        if (i < points.size() / 3) {
            pw.control1.x = polarX(baseRadius + (magnitude / 3), rangedAngle);
            pw.control1.y = polarY(baseRadius + (magnitude / 3), rangedAngle);
        } else {
            pw.control1.x = polarX(baseRadius + (magnitude / 2), rangedAngle);
            pw.control1.y = (polarY(baseRadius + (magnitude / 2), rangedAngle));
        }
    }

    /**
     * On frames where frameCount is a multiple of 3, the given band is set to 0; other frames
     * leave the data unchanged.
     */
    @Override
    public void suppressBand(int bandIndex, double[] data) {
        if (frameCount % 3 == 0) {
            data[bandIndex] = 0d;
        }
    }

    /**
     * Takes the RGB from the color field and only the alpha from the argument. With an argument
     * alpha of 128, the body gets (int) 45.2 = 45 and the glow (int) 80.3 = 80. setColor also
     * replaces alpha, so strokePaint's 220 from initialize gives way to the field color's alpha.
     */
    @Override
    public void applyColor(int color) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[942] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(color, this, 7542).isSupported) {
            return;
        }
        bodyPaint.setColor(this.color);
        int colora = Color.alpha(color);
        int la = (int) (bodyAlphaRatio * colora);
        bodyPaint.setAlpha(la);

        glowPaint.setColor(this.color);
        int pa = (int) (glowAlphaRatio * colora);
        glowPaint.setAlpha(pa);

        strokePaint.setColor(this.color);

        particlePaint.setColor(this.color);
    }


    /**
     * Computes the two control points of a closed cubic Bezier segment for each point in
     * the list, reusing the segments of the given array where present.
     */
    public CubicSegment[] computeCurves(CubicSegment[] curves, List points) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[944] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{curves, points}, this, 7557);
            if (result.isSupported) {
                return (CubicSegment[]) result.result;
            }
        }
        if (points == null) {
            return null;
        }
        // A new array matches points.size(); a passed-in array is written at indexes 0 to size-1
        // and must be at least that long.
        if (curves == null) {
            curves = new CubicSegment[points.size()];
        }
        int x;
        float c1x;
        float c1y;
        float c2x;
        float c2y;
        // For point x, the first control point leaves x along the direction from its previous to
        // its next neighbour. The second enters x+1 against the direction from x to x+2. Both go
        // through divideFloat by smoothing, and indexes wrap around the list. Taking divideFloat
        // as plain division with smoothing 4, the points (0,0), (4,0), (8,4) and (8,8) give, for x
        // = 1, c1 = (4,0) + (8,4)/4 = (6,1) and c2 = (8,4) - (4,8)/4 = (7,2).
        for (x = 0; x < points.size(); ++x) {
            // x = 0 takes its previous neighbour from the end of the list; it reads index 2, so at
            // least three points are needed.
            if (x == 0) {
                c1x = ((PointF) points.get(x)).x + MathUtils.divideFloat(((PointF) points.get(x + 1)).x - ((PointF) points.get(points.size() - 1)).x, smoothing);
                c1y = ((PointF) points.get(x)).y + MathUtils.divideFloat(((PointF) points.get(x + 1)).y - ((PointF) points.get(points.size() - 1)).y, smoothing);
                c2x = ((PointF) points.get(x + 1)).x - MathUtils.divideFloat(((PointF) points.get(x + 2)).x - ((PointF) points.get(x)).x, smoothing);
                c2y = ((PointF) points.get(x + 1)).y - MathUtils.divideFloat(((PointF) points.get(x + 2)).y - ((PointF) points.get(x)).y, smoothing);
            } else if (x == points.size() - 2) {
                c1x = ((PointF) points.get(x)).x + MathUtils.divideFloat(((PointF) points.get(x + 1)).x - ((PointF) points.get(x - 1)).x, smoothing);
                c1y = ((PointF) points.get(x)).y + MathUtils.divideFloat(((PointF) points.get(x + 1)).y - ((PointF) points.get(x - 1)).y, smoothing);
                c2x = ((PointF) points.get(x + 1)).x - MathUtils.divideFloat(((PointF) points.get(0)).x - ((PointF) points.get(x)).x, smoothing);
                c2y = ((PointF) points.get(x + 1)).y - MathUtils.divideFloat(((PointF) points.get(0)).y - ((PointF) points.get(x)).y, smoothing);
            } else if (x == points.size() - 1) {
                c1x = ((PointF) points.get(x)).x + MathUtils.divideFloat(((PointF) points.get(0)).x - ((PointF) points.get(x - 1)).x, smoothing);
                c1y = ((PointF) points.get(x)).y + MathUtils.divideFloat(((PointF) points.get(0)).y - ((PointF) points.get(x - 1)).y, smoothing);
                c2x = ((PointF) points.get(0)).x - MathUtils.divideFloat(((PointF) points.get(1)).x - ((PointF) points.get(x)).x, smoothing);
                c2y = ((PointF) points.get(0)).y - MathUtils.divideFloat(((PointF) points.get(1)).y - ((PointF) points.get(x)).y, smoothing);
            } else {
                c1x = ((PointF) points.get(x)).x + MathUtils.divideFloat(((PointF) points.get(x + 1)).x - ((PointF) points.get(x - 1)).x, smoothing);
                c1y = ((PointF) points.get(x)).y + MathUtils.divideFloat(((PointF) points.get(x + 1)).y - ((PointF) points.get(x - 1)).y, smoothing);
                c2x = ((PointF) points.get(x + 1)).x - MathUtils.divideFloat(((PointF) points.get(x + 2)).x - ((PointF) points.get(x)).x, smoothing);
                c2y = ((PointF) points.get(x + 1)).y - MathUtils.divideFloat(((PointF) points.get(x + 2)).y - ((PointF) points.get(x)).y, smoothing);
            }
            // Existing segments are overwritten in place, so a reused array allocates nothing.
            CubicSegment cubicSegment1 = curves[x];
            if (cubicSegment1 == null) {
                curves[x] = new CubicSegment(c1x, c1y, c2x, c2y);
            } else {
                (cubicSegment1).set(c1x, c1y, c2x, c2y);
            }

        }
        return curves;
    }

    /**
     * Makes a fresh ControlPoints for band count and places it with positionPoint before the
     * caller adds it to points.
     */
    @Override
    public ControlPoints createPoint(double magnitude, int count) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[936] >> 6 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{magnitude, count}, this, 7495);
            if (result.isSupported) {
                return (ControlPoints) result.result;
            }
        }
        ControlPoints cp = new ControlPoints();
        positionPoint(cp, magnitude, count);
        return cp;
    }


    @Override
    public void onRadiusChanged() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[940] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 7525).isSupported) {
            return;
        }
        // Does nothing while geometry is unset, since the rebuild needs its center and inner
        // radius.
        if (geometry == null) {
            return;
        }
        super.onRadiusChanged();
        // Compares against the values stored at the last rebuild. A change of radius or of either
        // center coordinate rebuilds the circle, dots and particles.
        if (lastRadius == baseRadius && lastCenterY == geometry.centerY() && lastCenterX == geometry.centerX()) {
            return;
        }
        lastRadius = baseRadius;
        lastCenterY = geometry.centerY();
        lastCenterX = geometry.centerX();
        // rewind drops the old circle before the new one at baseRadius is added.
        circlePath.rewind();
        circlePath.addCircle(geometry.centerX(), geometry.centerY(), baseRadius, Path.Direction.CCW);
        synchronized (dots) {
            dots.clear();
            // Each ring has 1440 dots whose rotation is i modulo 360, so every whole degree gets
            // four dots per ring. The first ring uses the color field and lifetimes of 1200 plus a
            // random amount below lifeRange. The second uses the white60 resource color, through a
            // local that hides the field, with lifetimes starting at 600.
            if (Build.VERSION.SDK_INT > 23) {
                for (int i = 0; i < 1440; i++) {
                    float rotation = (i * 1.0f) % 360f;
                    SpectrumDot spectrumDot = new RingDot(baseRadius, baseRadius + ring1Offset, geometry.centerX(), geometry.centerY(), rotation, dotPaint, random);
                    spectrumDot.setColor(color);
                    spectrumDot.setLifetime(random.nextInt(DotConstants.lifeRange) + 1200);
                    dots.add(spectrumDot);
                }
                int color = KwApp.getInstance().getResources().getColor(R.color.white60);
                for (int i = 0; i < 1440; i++) {
                    float rotation = (i * 1.0f) % 360f;
                    SpectrumDot spectrumDot = new RingDot(baseRadius, baseRadius + ring2Offset, geometry.centerX(), geometry.centerY(), rotation, dotPaint, random);
                    spectrumDot.setColor(color);
                    spectrumDot.setLifetime(random.nextInt(DotConstants.lifeRange) + 600);
                    dots.add(spectrumDot);
                }
            }
        }
        // Particles are regenerated at the new baseRadius while holding their lock.
        if (Build.VERSION.SDK_INT > 23) {
            synchronized (particles) {
                particles.clear();
                ParticleHelper.fillParticles(particles, particleCount, baseRadius);
            }
        }
    }

    /**
     * Draw order sets stacking: particles go first, so they sit underneath, then the body, the
     * glow over it, the ring outline, and the dots on top. Each particle active at the current
     * height is drawn as a circle with radius getOffset() and its own alpha. Every dot is given
     * the current color before it draws.
     */
    @Override
    public void onDraw(Canvas canvas) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[943] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(canvas, this, 7547).isSupported) {
            return;
        }
        if (particles != null) {
            synchronized (particles) {
                particlePaint.setColor(color);
                for (int i = 0; i < particles.size(); i++) {
                    FadingTriangle fadingTriangle = particles.get(i);
                    if (fadingTriangle.isActiveAt(geometry.height())) {
                        float px = ParticleHelper.particleX(fadingTriangle, geometry.centerX(), geometry.centerY());
                        float py = ParticleHelper.particleY(fadingTriangle, geometry.centerX(), geometry.centerY());
                        particlePaint.setAlpha(fadingTriangle.getAlpha());
                        canvas.drawCircle(px, py, fadingTriangle.getOffset(), particlePaint);
                    }
                }
            }
        }
        canvas.drawPath(bodyPath, bodyPaint);
        canvas.drawPath(glowPath, glowPaint);
        canvas.drawPath(circlePath, strokePaint);
        synchronized (dots) {
            for (SpectrumDot dot : dots) {
                dot.setColor(color);
                dot.draw(canvas);
            }
        }
    }
}
