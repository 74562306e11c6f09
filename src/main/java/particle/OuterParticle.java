package particle;

/** A particle of the outer ring: goes out to radius pixels (scaled) beyond its start. */
public class OuterParticle extends Particle {
    private final int radius;

    public OuterParticle(int radius) {
        this.radius = radius;
    }

    @Override
    protected float range(float scale) {
        return radius * scale;
    }
}
