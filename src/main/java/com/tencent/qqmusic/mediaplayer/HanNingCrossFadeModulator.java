/*
 * Raised-cosine crossfade: fade-in rises as 0.5(1-cos) and fade-out falls as 0.5(1+cos) across
 * start to end, so inside the interval the two sum to 1.
 */
package com.tencent.qqmusic.mediaplayer;

class HanNingCrossFadeModulator extends CrossFadeModulatorBase {

    HanNingCrossFadeModulator(long start, long end) {
        super(start, end);
    }

    @Override
    public float getFadeInFactor(long current) {
        if (start >= end) return 1.0f;
        if (current < start) return 0.0f;
        if (current > end) return 1.0f;
        // Midpoint example: start 0, end 100, current 50 gives 0.5*(1-cos(pi/2)) = 0.5.
        return (float) (0.5 * (1 - Math.cos((current - start) * Math.PI / (end - start))));
    }

    @Override
    public float getFadeOutFactor(long current) {
        if (start >= end) return 1.0f;
        if (current < start) return 1.0f;
        if (current > end) return 0.0f;
        return (float) (0.5 * (1 + Math.cos((current - start) * Math.PI / (end - start))));
    }
}
