/*
 * Copies each frame's animated value into the linked drawTask's animatedValue, unless the switch
 * check is set and SwordProxy reports the call as supported.
 */
package cn.zenrevik.ui.spectrum.drawtask;

import android.animation.ValueAnimator;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

class AnimatedValueListener implements ValueAnimator.AnimatorUpdateListener {
    SpectrumDrawTask drawTask;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        byte[] bArr = SwordSwitches.switches1;
        if (bArr == null || (((bArr[926] >> 4) & 1) <= 0 || !SwordProxy.proxyOneArg(animation, this, 7413).isSupported)) {
            // The animator must produce Float values, or this cast throws ClassCastException.
            this.drawTask.animatedValue = ((Float) animation.getAnimatedValue()).floatValue();
        }
    }
}
