/*
 * An arc that grows, then shrinks, while its start keeps turning, drawn with a sweep gradient and
 * a dot where the arc begins. Each frame calls advance and then draw. The state goes from 1 to 2
 * to 3, and once finished, reset brings the ring back to state 1 for reuse.
 */
package graphics.shape;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Build;

import cn.zenrevik.base.util.DisplayUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SweepRing
{

    /**
     * Reused for the gradient's local rotation in each draw, so no Matrix is allocated per frame.
     */
    private Matrix rotationMatrix;
    /**
     * Positions for SweepGradient. advance and reset change only the middle stop, which marks
     * where the faint colour sits.
     */
    public float[] gradientStops = new float[] { 0.0F, 0.1F, 1.0F };
    public RectF bounds;
    public float centerX;
    public float centerY;
    public float startAngle;
    public float sweepAngle;
    public float baseRotation;
    public float maxSweep;
    public float radius;
    // 1: growing, 2: shrinking, 3: finished
    public int state = 1;
    /**
     * Static and shared by every SweepRing. draw overwrites all three entries before each use, so
     * these starting colours are replaced on the first draw.
     */
    public static final int[] sweepColors = { Color.argb(100, 255, 255, 255), Color.argb(1, 255, 255, 255), Color.argb(100, 255, 255, 255) };
    public float dotX;
    public float dotY;
    public float dotRadius;
    public float speed;

    /**
     * The sweep and start angles start at 0, and dotX and dotY stay 0 until advance or reset calls
     * updateDot.
     */
    public SweepRing(float centerX, float centerY, float radius, float baseRotation, float speed, float maxSweep)
    {
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
        this.baseRotation = baseRotation;
        this.maxSweep = maxSweep;
        this.dotRadius = DisplayUtils.dip2px(1.0F);
        this.speed = speed;
        this.rotationMatrix = new Matrix();
        this.bounds = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
    }

    /**
     * Each call is one frame. The sweep changes by half of speed, and the start moves back by a
     * full speed. For example, with speed 4 the arc grows 2° and its start shifts −4° per frame.
     */
    public void advance()
    {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[916] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 7330).isSupported) {
            return;
        }

        int i = this.state;
        if (i == 1)
        {
            this.sweepAngle = (this.sweepAngle + 0.5F * this.speed);
            // Java's % keeps the sign, so startAngle stays in (−360, 0].
            this.startAngle = ((this.startAngle - this.speed) % 360.0F);


            // The faint stop follows 5° past the end of the arc. A sweep of 85° gives a stop of
            // 90/360 = 0.25.
            this.gradientStops[1] = ((this.sweepAngle + 5.0F) % 360.0F / 360.0F);
            updateDot();

            // Growth stops once the sweep exceeds maxSweep. Shrinking then runs until the sweep
            // drops below 1°, and in state 3 advance does nothing.
            if (this.sweepAngle > this.maxSweep)
            {
                this.state = 2;

            }

        }
        else if (i == 2)
        {
            this.sweepAngle = (this.sweepAngle - 0.5F * this.speed);
            this.startAngle = ((this.startAngle - this.speed) % 360.0F);


            this.gradientStops[1] = ((this.sweepAngle + 5.0F) % 360.0F / 360.0F);
            updateDot();

            if (this.sweepAngle < 1.0F)
            {
                this.state = 3;

            }

        }

    }

    public void draw(Canvas canvas, Paint arcPaint, Paint dotPaint)
    {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[918] >> 1 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{canvas, arcPaint, dotPaint}, this, 7346).isSupported) {
            return;
        }

        if (this.state == 3)
            return;
        // Takes the dot colour, then the same RGB with alpha 1, and then sets the dot alpha to
        // 255, not to its old value. The ring therefore fades from the dot colour to nearly clear
        // and back.
        int i = dotPaint.getColor();
        dotPaint.setAlpha(1);
        int j = dotPaint.getColor();
        dotPaint.setAlpha(255);
        int[] colors = sweepColors;
        colors[0] = i;
        colors[1] = j;
        colors[2] = i;

        canvas.save();

        // Rotates the arc and the dot together about the centre by baseRotation, and restore
        // undoes it.
        canvas.rotate(this.baseRotation, this.centerX, this.centerY);

        // The gradient applies only on API levels above M. On older ones the arc is drawn with
        // whatever arcPaint already has.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M)
        {
            SweepGradient gradient = new SweepGradient(this.centerX, this.centerY, colors, this.gradientStops);

            this.rotationMatrix.reset();

            // Turning the gradient by startAngle keeps its stops lined up with the arc's start as
            // the arc moves.
            this.rotationMatrix.setRotate(this.startAngle, this.centerX, this.centerY);

            gradient.setLocalMatrix(this.rotationMatrix);

            arcPaint.setShader(gradient);
        }


        canvas.drawArc(this.bounds, this.startAngle, this.sweepAngle, false, arcPaint);

        // Clears the shader so that the caller's shared arcPaint does not keep this ring's
        // gradient.
        arcPaint.setShader(null);

        canvas.drawCircle(this.dotX, this.dotY, this.dotRadius, dotPaint);

        canvas.restore();
    }

    public boolean isFinished()
    {
        return this.state == 3;
    }

    /**
     * The centre is kept and the bounds are rebuilt around it for the new radius. The sweep starts
     * at 0.1° so the first draw has something to show.
     */
    public void reset(float radius, float baseRotation, float speed, float maxSweep)
    {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[915] >> 4 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{radius, baseRotation, speed, maxSweep}, this, 7325).isSupported) {
            return;
        }

        this.radius = radius;
        this.baseRotation = baseRotation;
        this.maxSweep = maxSweep;
        this.speed = speed;
        this.sweepAngle = 0.1F;
        this.startAngle = 0.0F;
        this.gradientStops[1] = 0.0F;
        updateDot();

        float f1 = this.centerX;

        float f2 = this.centerY;

        this.bounds = new RectF(f1 - radius, f2 - radius, f1 + radius, f2 + radius);
        this.state = 1;
    }

    /**
     * The dot sits on the circle at startAngle, taken in degrees, which is where drawArc begins
     * the arc.
     */
    private void updateDot()
    {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[916] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 7336).isSupported) {
            return;
        }

        float f = this.startAngle % 360.0F;


        this.dotX = ((float)(this.centerX + this.radius * Math.cos(3.141592653589793D * f / 180.0D)));

        this.dotY = ((float)(this.centerY + this.radius * Math.sin(3.141592653589793D * f / 180.0D)));
    }
}
