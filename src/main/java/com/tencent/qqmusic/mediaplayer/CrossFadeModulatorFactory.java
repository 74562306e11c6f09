/*
 * Maps a modulator type to the matching crossfade curve, built over the same start and end values;
 * the switch covers four types.
 */
package com.tencent.qqmusic.mediaplayer;

import androidx.annotation.Nullable;

public class CrossFadeModulatorFactory {
    @Nullable
    static CrossFadeModulatorBase createModulator(CrossFadeModulatorType type, long start, long end) {
        // A type with no case leaves this null, hence @Nullable; a null type throws
        // NullPointerException at the switch.
        CrossFadeModulatorBase modulator = null;
        switch (type) {
            case MODULATOR_TYPE_LINEAR:
                modulator = new LinearCrossFadeModulator(start, end);
                break;
            case MODULATOR_TYPE_QUADRATIC:
                modulator = new QuadraticCrossFadeModulator(start, end);
                break;
            case MODULATOR_TYPE_INVERT_QUADRATIC:
                modulator = new InvertQuadraticCrossFadeModulator(start, end);
                break;
            case MODULATOR_TYPE_HAN_NING:
                modulator = new HanNingCrossFadeModulator(start, end);
                break;
        }
        return modulator;
    }
}
