/*
 * Squared-ratio crossfade: fade-in is the square of the elapsed fraction of the interval, and
 * fade-out is the square of the remaining fraction.
 */
package com.tencent.qqmusic.mediaplayer;

class InvertQuadraticCrossFadeModulator extends CrossFadeModulatorBase {

    InvertQuadraticCrossFadeModulator(long start, long end) {
        super(start, end);
    }

    @Override
    public float getFadeInFactor(long current) {
        if (start >= end) return 1.0f;
        if (current < start) return 0.0f;
        if (current > end) return 1.0f;
        return (float) Math.pow((current - start) * 1.0f / (end - start), 2);
    }

    @Override
    public float getFadeOutFactor(long current) {
        if (start >= end) return 1.0f;
        if (current < start) return 1.0f;
        if (current > end) return 0.0f;
        // (current - end) is negative, but squaring drops the sign; start 0, end 100, current 25
        // gives (-0.75)^2 = 0.5625.
        return (float) Math.pow((current - end) * 1.0f / (end - start), 2);
    }
}
