/*
 * Extends KwLinearLayoutManager so that smooth scrolling uses a scroller paced by speedFactor.
 * smoothScrollToPosition builds that scroller, gives it the target and starts it. While scrolling,
 * the scroller asks this manager for the direction toward the target.
 */
package cn.zenrevik.commercialization;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrevik.kwmusiccar.ui.view.KwLinearLayoutManager;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class BannerLayoutManager extends KwLinearLayoutManager {
    private float speedFactor = 0.5F;

    public BannerLayoutManager(Context context) {
        super(context, 0, false);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView,
            RecyclerView.State state, int position) {

        // If bit 6 of entry 115 is set and SwordProxy reports the call supported, no scroll is
        // started.
        if ((SwordSwitches.switches1 != null && (SwordSwitches.switches1[115] >> 6 & 1) > 0)) {
            SwordProxyResult swordProxyResult = SwordProxy.proxyMoreArgs(new Object[]{recyclerView, state, position}, this, 927);
            if (swordProxyResult.isSupported) {
                return;
            }
        }

        // Captured so the anonymous scroller can read speedFactor and delegate back to this
        // manager.
        BannerLayoutManager layoutManager = this;
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {

                if ((SwordSwitches.switches1 != null && (SwordSwitches.switches1[116] >> 2 & 1) > 0)) {
                    SwordProxyResult swordProxyResult = SwordProxy.proxyOneArg(displayMetrics, this, 931);
                    if (swordProxyResult.isSupported) {
                        return (Float) swordProxyResult.result;
                    }
                }

                BannerLayoutManager owner = layoutManager;
                // Milliseconds per pixel, so a higher density scrolls faster: density 3 gives 0.5
                // / 3 ≈ 0.167 ms per pixel, about 180 ms for 1080 pixels.
                return owner.speedFactor / displayMetrics.density;
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
   
                if ((SwordSwitches.switches1 != null && (SwordSwitches.switches1[115] >> 4 & 1) > 0)) {
                    SwordProxyResult swordProxyResult = SwordProxy.proxyOneArg(targetPosition, this, 925);
                    if (swordProxyResult.isSupported) {
                        return (PointF) swordProxyResult.result;
                    }
                }

                BannerLayoutManager owner = layoutManager;
                // Uses the manager's own direction, so the scroller moves along the layout's axis
                // toward the target.
                return owner.computeScrollVectorForPosition(targetPosition);
            }
        };
   
        // The target must be set before startSmoothScroll, which starts the scroll toward it.
        scroller.setTargetPosition(position);
        this.startSmoothScroll(scroller);
    ;}
}
