/*
 * Gives every RecyclerView item left and right insets equal to the constructor value, and in
 * default-portrait layouts also a 20-pixel bottom inset on the first item; top is never set. Both
 * methods first let SwordProxy take over the call when a bit in SwordSwitches.switches1 is set.
 */
package app.ui.decoration;

import android.graphics.Rect;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.zenrevik.base.util.ScreenUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class AdaptiveSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public AdaptiveSpacingDecoration(int horizontalSpacing) {
        this.spacing = horizontalSpacing;
    }

    /**
     * 把列表列数计算出来
     */
    private int resolveSpanCount(RecyclerView parent) {
        int lastColumnPositionSpan;

        SwordProxyResult spr;
        // The test reads bit 6 of entry 901, since >> binds tighter than &; an entry of 64 gives
        // (64 >> 6) & 1 = 1 and sends the call to the proxy, whose Integer result is returned when
        // isSupported is true.
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[901] >> 6 & 1) > 0) {
            spr = SwordProxy.proxyOneArg(parent, this, 7215);
            if (spr.isSupported) {
                lastColumnPositionSpan = ((Integer)spr.result);
                return lastColumnPositionSpan;
            }
        }

        int count = 0;
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so the grid check must stay before the
        // linear one; a plain linear list reports its item count, and any other or absent manager
        // gives 0.
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) lm;
            count = glm.getSpanCount();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager sgm = (StaggeredGridLayoutManager) lm;
            count = sgm.getSpanCount();
        } else if (lm instanceof LinearLayoutManager) {
            count = lm.getItemCount();
        }

        return count;
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        SwordProxyResult spr;
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[903] >> 1 & 1) > 0) {
            spr = SwordProxy.proxyMoreArgs(new Object[]{outRect, itemPosition, parent}, this, 7226);
            // When the proxy handles the call, outRect is left exactly as it was passed in.
            if (spr.isSupported) {
                return;
            }
        }

        int spanCount = resolveSpanCount(parent);
        if (ScreenUtils.isPortraitByDefault()) {
            if (itemPosition == 0) {
                outRect.bottom = 20;
            }
        }
        outRect.left = spacing;
        outRect.right = spacing;
    }
}
