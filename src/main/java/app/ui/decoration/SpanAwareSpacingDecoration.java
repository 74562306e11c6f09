/*
 * Spaces grid items by column. Every call starts with vertical insets above and below; in header
 * mode the first three positions are made flush and the rest get equal horizontal insets, and
 * otherwise the column value from MathUtils.remainderInt with the resolved span count decides
 * which edge gets double horizontal spacing, with separate rules for portrait and landscape.
 * SwordProxy may take over either method when its switch bit is set.
 */
package app.ui.decoration;

import android.graphics.Rect;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.zenrevik.base.util.MathUtils;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.kwmusiccar.KwApp;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SpanAwareSpacingDecoration extends RecyclerView.ItemDecoration {

    private int horizontalSpacing;

    private int verticalSpacing;

    private boolean hasHeader;

    public SpanAwareSpacingDecoration(int horizontalSpacing, int verticalSpacing, boolean hasHeader) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.hasHeader = hasHeader;
    }

    /**
     * Leaves header mode off, so every position follows the column rules.
     */
    public SpanAwareSpacingDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.hasHeader = false;
    }

    /**
     * 把列表列数计算出来
     */
    private int resolveSpanCount(RecyclerView parent) {
        int lastColumnPositionSpan;

        SwordProxyResult spr;
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[907] >> 3 & 1) > 0) {
            spr = SwordProxy.proxyOneArg(parent, this, 7260);
            if (spr.isSupported) {
                lastColumnPositionSpan = ((Integer)spr.result);
                return lastColumnPositionSpan;
            }
        }

        int count = 0;
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // Grid comes before linear because GridLayoutManager extends LinearLayoutManager; any
        // other or missing manager gives 0.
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
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[908] >> 1 & 1) > 0) {
            spr = SwordProxy.proxyMoreArgs(new Object[]{outRect, itemPosition, parent}, this, 7266);
            if (spr.isSupported) {
                return;
            }
        }

        outRect.top = verticalSpacing;
        outRect.bottom = verticalSpacing;

        // Resolved before the header check, so the span lookup, and any proxy call it makes, runs
        // in header mode too.
        int spanCount = resolveSpanCount(parent);

        if (hasHeader) {
            int pos = itemPosition;
            // Positions 0, 1 and 2 lose all insets, overriding the vertical ones set above; the
            // early return also skips the log line.
            if (pos < 3) {
                outRect.top = 0;
                outRect.bottom = 0;
                outRect.left = 0;
                outRect.right = 0;
            } else {
                outRect.left = horizontalSpacing;
                outRect.right = horizontalSpacing;
            }
            return;
        }

        Log.i("SpaceItemDecoration", StringUtils.format("itemPosition: %s spanCount:%s",
                itemPosition, spanCount));

        if (ScreenUtils.isPortrait(true, KwApp.getAppContext())) {
            // With horizontalSpacing 10: a remainder of 0 gives 20 left and 10 right, a zero
            // remainder for the next position gives 10 and 20, and other columns get 10 each.
            if (MathUtils.remainderInt(itemPosition, spanCount) == 0) {
                outRect.left = horizontalSpacing * 2;
                outRect.right = horizontalSpacing;
            } else if (MathUtils.remainderInt(itemPosition+1, spanCount) == 0) {
                outRect.left = horizontalSpacing;
                outRect.right = horizontalSpacing * 2;
            } else {
                // 左右两边都要预留间距
                outRect.left = horizontalSpacing;
                outRect.right = horizontalSpacing;
            }
        } else {
            // In landscape, with horizontalSpacing 10: a zero remainder for the next position is
            // checked first and gives 0 left and 20 right; otherwise a plain % remainder of 0
            // gives 20 left and 0 right, and anything else 10 each.
            if (MathUtils.remainderInt(itemPosition+1, spanCount) != 0) {
                if (itemPosition % spanCount != 0) {
                    outRect.left = horizontalSpacing;
                    outRect.right = horizontalSpacing;
                } else {
                    outRect.left = horizontalSpacing * 2;
                    outRect.right = 0;
                }
            } else {
                // 对称
                outRect.left = 0;
                outRect.right = horizontalSpacing * 2;
            }
        }
    }
}
