package graphics.shape;

/**
 * The two control points of one cubic Bézier segment of a spectrum curve.
 */
public class CubicSegment {

    public float control1X;
    public float control1Y;
    public float control2X;
    public float control2Y;

    public CubicSegment(float control1X, float control1Y, float control2X, float control2Y) {
        set(control1X, control1Y, control2X, control2Y);
    }

    public void set(float control1X, float control1Y, float control2X, float control2Y) {
        this.control1X = control1X;
        this.control1Y = control1Y;
        this.control2X = control2X;
        this.control2Y = control2Y;
    }
}
