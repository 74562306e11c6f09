/*
 * Straight-line crossfade: fade-in grows in proportion from 0 to 1 across start to end, and
 * fade-out is its complement.
 */
package com.tencent.qqmusic.mediaplayer;

class LinearCrossFadeModulator extends CrossFadeModulatorBase {

    LinearCrossFadeModulator(long start, long end) {
        super(start, end);
    }

    @Override
    public float getFadeInFactor(long current) {
        // An empty or reversed interval gives full gain for both directions, so neither side is
        // muted.
        if (start >= end) return 1.0f;
        if (current < start) {
            return 0.0f;
        }
        if (current > end) return 1.0f;
        // Example: start 0, end 200, current 50 gives 0.25; the 1.0f makes the division
        // floating-point.
        return (current - start) * 1.0f / (end - start);
    }

    @Override
    public float getFadeOutFactor(long current) {
        if (start >= end) return 1.0f;
        if (current < start) {
            return 1.0f;
        }
        if (current > end) {
            return 0.0f;
        }
        return 1.0f - (current - start) * 1.0f / (end - start);
    }
}
