/*
 * Sets only left and right insets from the vertical constructor value: the first two adapter
 * positions get four times the spacing on the left, every other item gets the spacing on both
 * sides, and each call logs the position.
 */
package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.zenrevik.base.log.Logger2;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class FmSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public FmSpacingDecoration(int horizontalSpacing, int verticalSpacing) {
        spacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        SwordProxyResult spr;
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[896] >> 7 & 1) > 0) {
            spr = SwordProxy.proxyMoreArgs(new Object[]{outRect, view, parent, state}, this, 7176);
            if (spr.isSupported) {
                return;
            }
        }

        // A view without an adapter position yields RecyclerView.NO_POSITION (-1) and takes the
        // default branch. With spacing 10, positions 0 and 1 get 40 left and 10 right.
        int position = parent.getChildAdapterPosition(view);
        Logger2.debug("FmSpacingItemDecoration", "position " + position);
        if (position == 0 || position == 1) {
            outRect.left = spacing * 4;
            outRect.right = spacing;
        } else {
            outRect.left = spacing;
            outRect.right = spacing;
        }
    }
}
