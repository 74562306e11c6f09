package com.tencent.qqmusic.mediaplayer;

// Stand-in for the Tencent audio player SDK (com.tencent.qqmusic.mediaplayer), which no registry serves.
// Cross fade whose gains change fast at first and slowly near the end of the window.
class QuadraticCrossFadeModulator extends CrossFadeModulatorBase {

    QuadraticCrossFadeModulator(long start, long end) {
        super(start, end);
    }

    @Override
    float getFadeInFactor(long current) {
        if (start >= end) return 1.0f;
        if (current < start) return 0.0f;
        if (current > end) return 1.0f;
        float rest = 1.0f - (current - start) * 1.0f / (end - start);
        return 1.0f - rest * rest;
    }

    @Override
    float getFadeOutFactor(long current) {
        if (start >= end) return 1.0f;
        if (current < start) return 1.0f;
        if (current > end) return 0.0f;
        float done = (current - start) * 1.0f / (end - start);
        return 1.0f - done * done;
    }
}
