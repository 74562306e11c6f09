/*
 * A frame layout that folds attach, detach, view visibility, window focus and window visibility
 * into one boolean, and reports only its transitions to a VisibilityListener. Each callback maps
 * its own signal to visible or hidden, and the latest event wins. An event that repeats the
 * current state is dropped. Each callback first runs its super implementation and logs the event.
 */
package cn.zenrevik.commercialization;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrevik.base.log.Logger3;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class NativeAdContainer extends FrameLayout {

    private final static String TAG = "NativeAdContainer";

    /**
     * Starts true, so the first attach sends no notification; only a switch to false and back is
     * reported.
     */
    private boolean visible = true;
    private VisibilityListener visibilityListener;

    public NativeAdContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private void dispatchVisibility(boolean visible) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[124] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(Boolean.valueOf(visible), this, 993).isSupported) {
            return;
        }
        // Drops repeats: attach followed by window focus gained produces no callback when the
        // state is already visible.
        if (visible == this.visible) {
            return;
        }
        this.visible = visible;
        if (visibilityListener != null) {
            // Called only when a listener is set; the new state is stored either way.
            visibilityListener.onVisibilityChanged(visible);
        }
    }


    @Override
    public void onAttachedToWindow() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[126] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 1016).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        Logger3.log(TAG, "onAttachedToWindow");
        dispatchVisibility(true);
    }

    @Override
    public void onDetachedFromWindow() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[127] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 1020).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        Logger3.log(TAG, "onDetachedFromWindow");
        dispatchVisibility(false);
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[126] >> 1 & 1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{
                changedView, Integer.valueOf(visibility)
        }, this, 1010).isSupported) {
            return;
        }
        super.onVisibilityChanged(changedView, visibility);
        Logger3.log(TAG, "visibility:" + visibility);
        // Android calls this when this view or any ancestor changes visibility, so a hidden parent
        // also counts as hidden here.
        dispatchVisibility(visibility == VISIBLE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[124] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(Boolean.valueOf(hasWindowFocus), this, 1000).isSupported) {
            return;
        }
        super.onWindowFocusChanged(hasWindowFocus);
        Logger3.log(TAG, "onWindowFocusChanged:" + hasWindowFocus);
        // Losing window focus reports hidden even when the container is still on screen, for
        // example when a dialog covers the window.
        dispatchVisibility(hasWindowFocus);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[125] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(Integer.valueOf(visibility), this, 1004).isSupported) {
            return;
        }
        super.onWindowVisibilityChanged(visibility);
        Logger3.log(TAG, "onWindowVisibilityChanged:" + visibility);
        dispatchVisibility(visibility == VISIBLE);
    }

    /**
     * The callback receives only the new combined state, never the event that caused it.
     */
    public interface VisibilityListener {

        void onVisibilityChanged(boolean visible);

    }


}
