/*
 * Spaces grid items in two modes chosen at construction. With a header, item 0 gets only a bottom
 * inset and the rest get vertical insets plus horizontal ones picked by the value
 * MathUtils.remainderInt gives for the position and span count; without one, item 0 is flush
 * except for a right inset read from the x35 dimension resource, and the rest get the horizontal
 * spacing on both sides with a top inset only. SwordProxy may take over either method when its
 * switch bit is set.
 */
package app.ui.decoration;

import android.content.res.Resources;
import android.graphics.Rect;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.zenrevik.base.util.MathUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int horizontalSpacing;

    private int verticalSpacing;

    private boolean hasHeader;

    public GridSpacingDecoration(int horizontalSpacing, int verticalSpacing, boolean hasHeader) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.hasHeader = hasHeader;
    }

    /**
     * 把列表列数计算出来
     */
    private int resolveSpanCount(RecyclerView parent) {
        int lastColumnPositionSpan;

        SwordProxyResult spr;
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[898] >> 2 & 1) > 0) {
            spr = SwordProxy.proxyOneArg(parent, this, 7187);
            if (spr.isSupported) {
                lastColumnPositionSpan = ((Integer)spr.result);
                return lastColumnPositionSpan;
            }
        }

        int count = 0;
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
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
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[898] >> 3 & 1) > 0) {
            spr = SwordProxy.proxyMoreArgs(new Object[]{outRect, itemPosition, parent}, this, 7188);
            if (spr.isSupported) {
                return;
            }
        }

        // The header item takes no horizontal insets and only verticalSpacing below it.
        if (hasHeader) {
            if (itemPosition == 0) {
                outRect.top = 0;
                outRect.bottom = verticalSpacing;
                outRect.left = 0;
                outRect.right = 0;
            } else {
                outRect.top = verticalSpacing;
                outRect.bottom = verticalSpacing;

                // The span count is resolved only here, so the no-header path never asks the
                // layout manager or the proxy for it.
                int spanCount = resolveSpanCount(parent);
                int pos = MathUtils.remainderInt(itemPosition, spanCount);
                // With horizontalSpacing 8: a value of 0 gives 8 left and 16 right, 1 gives 16
                // left and 8 right, and any other value gives 8 on each side.
                if (pos == 0) {
                    outRect.left = horizontalSpacing;
                    outRect.right = horizontalSpacing * 2;
                } else if (pos == 1) {
                    outRect.left = horizontalSpacing * 2;
                    outRect.right = horizontalSpacing;
                } else {
                    // 左右两边都要预留间距
                    outRect.left = horizontalSpacing;
                    outRect.right = horizontalSpacing;
                }
            }
        } else {
            // These defaults leave a top inset on every item but the first, whose branch below
            // clears it.
            outRect.top = verticalSpacing;
            outRect.bottom = 0;
            if (itemPosition == 0) {
                outRect.top = 0;
                outRect.bottom = 0;
                outRect.left = 0;

                // getDimension returns pixels as a float and the cast drops the fraction, so 35.7
                // becomes 35; the resource is looked up on every call for position 0.
                Resources resources = KwApp.getAppContext().getResources();
                outRect.right = (int)resources.getDimension(R.dimen.x35);
            } else {
                outRect.left = horizontalSpacing;
                outRect.right = horizontalSpacing;
            }
        }
    }
}
