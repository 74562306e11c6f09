/*
 * Abstract gain curve over the interval start to end, where subclasses map a position to fade-in
 * and fade-out factors.
 */
package com.tencent.qqmusic.mediaplayer;

abstract class CrossFadeModulatorBase {
    protected long start;
    protected long end;

    CrossFadeModulatorBase(long start, long end) {
        this.start = start;
        this.end = end;
    }

    abstract float getFadeInFactor(long current);

    abstract float getFadeOutFactor(long current);
}
