package com.enrique.stackblur;

import android.graphics.Bitmap;

/**
 * Stand-in for the StackBlur library's native blur (its .so is not available): the same blur as
 * JavaBlurProcess, done in Java.
 */
public class NativeBlurProcess {

    public static Bitmap blur(Bitmap original, int radius) {
        return new JavaBlurProcess().blur(original, radius);
    }
}
