package particle;

/** A particle of the inner ring: stays close to the cover (20 px, scaled). */
public class InnerParticle extends Particle {
    @Override
    protected float range(float scale) {
        return 20f * scale;
    }
}
