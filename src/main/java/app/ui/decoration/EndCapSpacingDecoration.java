/*
 * Adds vertical insets to every item and horizontal space only at the two ends: the first item
 * gets horizontalSpacing on its right, the item whose position is one less than the resolved span
 * count gets it on its left, and all others get none. The span count comes from the layout manager
 * unless SwordProxy answers first.
 */
package app.ui.decoration;

import android.graphics.Rect;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class EndCapSpacingDecoration extends RecyclerView.ItemDecoration {

    private int horizontalSpacing;

    private int verticalSpacing;

    public EndCapSpacingDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    /**
     * 把列表列数计算出来
     */
    private int resolveSpanCount(RecyclerView parent) {
        int lastColumnPositionSpan;

        SwordProxyResult spr;
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[905] >> 7 & 1) > 0) {
            spr = SwordProxy.proxyOneArg(parent, this, 7248);
            if (spr.isSupported) {
                lastColumnPositionSpan = ((Integer)spr.result);
                return lastColumnPositionSpan;
            }
        }

        int count = 0;
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // GridLayoutManager is a LinearLayoutManager subtype, so this order matters; for a linear
        // list the count is the item count, which makes the last item the far end cap.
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
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[907] >> 1 & 1) > 0) {
            spr = SwordProxy.proxyMoreArgs(new Object[]{outRect, itemPosition, parent}, this, 7258);
            if (spr.isSupported) {
                return;
            }
        }

        if (itemPosition == 0) {
            outRect.top = verticalSpacing;
            outRect.bottom = verticalSpacing;
            outRect.left = 0;
            outRect.right = horizontalSpacing;
        } else if (itemPosition == resolveSpanCount(parent) - 1) {
            outRect.top = verticalSpacing;
            outRect.bottom = verticalSpacing;
            outRect.left = horizontalSpacing;
            outRect.right = 0;
        } else {
            outRect.top = verticalSpacing;
            outRect.bottom = verticalSpacing;
            outRect.left = 0;
            outRect.right = 0;
        }

    }
}
