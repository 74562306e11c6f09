package com.airbnb.lottie.animation.keyframe;

/**
 * Obfuscator helper: constant gates that send each caller down its working path.
 */
public class KeyframeQueryParams {

    public static int getKeyframeMask() {
        return 1;
    }
}
