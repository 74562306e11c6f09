/*
 * A Lottie view that turns on safe mode, ignores load failures, and wraps playing, cancelling,
 * loading and accessibility calls in try/catch, so errors from the library are dropped instead of
 * thrown to callers. Each method can be replaced by SwordProxy when its bit in
 * SwordSwitches.switches1 is set and the proxy reports isSupported. isShown is narrowed to this
 * view's own visibility flag.
 */
package cn.zenrevik.base.uilib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class KwLottieAnimationView extends LottieAnimationView {

    public KwLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Called from the constructor, so every instance is set up this way before any animation
        // can be set or played.
        configure(context);
    }

    private void configure(Context context) {
        if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[59] >> 7) & 1) > 0 && SwordProxy.proxyOneArg(context, this, 480).isSupported) {
            return;
        }

        // Enables the library's safe mode for this view.
        setSafeMode(true);
        // Replaces the failure handling with a listener that discards the error, so a failed load
        // leaves the view without a new composition and raises nothing.
        setFailureListener(new LottieListener<Throwable>() {
            @Override
            public void onResult(Throwable result) {
            }
        });
    }

    @Override
    public void cancelAnimation() {
        if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[66] >> 0) & 1) > 0 && SwordProxy.proxyOneArg(null, this, 529).isSupported) {
            return;
        }

        try {
            // Any Throwable, including Errors, is swallowed, so a failed cancel leaves the
            // animation as it was and the caller does not find out.
            super.cancelAnimation();
        } catch (Throwable e) {
        }
    }

    @Override
    public boolean isShown() {
        if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[60] >> 7) & 1) > 0) {
            SwordProxyResult swordProxyResult = SwordProxy.proxyOneArg(null, this, 488);
            if (swordProxyResult.isSupported) {
                return ((Boolean) swordProxyResult.result).booleanValue();
            }
        }
        // Unlike View.isShown, ancestors are ignored: a VISIBLE view inside a hidden parent still
        // returns true.
        return getVisibility() == View.VISIBLE;
    }

    @Override
    public void playAnimation() {
        if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[65] >> 2) & 1) > 0 && SwordProxy.proxyOneArg(null, this, 523).isSupported) {
            return;
        }

        try {
            super.playAnimation();
        } catch (Throwable e) {
        }
    }

    @Override
    public void sendAccessibilityEventUnchecked(AccessibilityEvent event) {
        if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[61] >> 3) & 1) > 0 && SwordProxy.proxyOneArg(event, this, 492).isSupported) {
            return;
        }

        try {
            // Only Exceptions are caught here, and their stack traces are printed. An Error still
            // reaches the caller.
            super.sendAccessibilityEventUnchecked(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setAnimation(String animationName) {
        if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[64] >> 2) & 1) > 0 && SwordProxy.proxyOneArg(animationName, this, 515).isSupported) {
            return;
        }

        try {
            // Failures while loading by name are dropped, so the previous composition stays in
            // place.
            super.setAnimation(animationName);
        } catch (Throwable e) {
        }
    }

    @Override
    public void setAnimationFromUrl(String url) {
        if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[66] >> 7) & 1) > 0 && SwordProxy.proxyOneArg(url, this, 536).isSupported) {
            return;
        }

        try {
            // A bad URL or a failed fetch setup is swallowed the same way. The view keeps whatever
            // it showed before.
            super.setAnimationFromUrl(url);
        } catch (Throwable e) {
        }
    }

    @Override
    public void setComposition(@NonNull LottieComposition composition) {
        if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[62] >> 1) & 1) > 0 && SwordProxy.proxyOneArg(composition, this, 498).isSupported) {
            return;
        }

        try {
            // Catches Exception but not Error, which is narrower than the Throwable catches in the
            // play and load methods.
            super.setComposition(composition);
        } catch (Exception e) {
        }
    }
}
