package com.tencent.qqmusic.mediaplayer;

// Stand-in for the Tencent audio player SDK (com.tencent.qqmusic.mediaplayer), which no registry serves.
// The gain curves of a cross fade.
public enum CrossFadeModulatorType {
    MODULATOR_TYPE_LINEAR,
    MODULATOR_TYPE_QUADRATIC,
    MODULATOR_TYPE_INVERT_QUADRATIC,
    MODULATOR_TYPE_HAN_NING
}
