/*
 * Same position rule as ItemSpacingDecoration, but driven by the vertical constructor value and
 * the view's adapter position, with a SwordProxy switch checked first.
 */
package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class LeadingSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public LeadingSpacingDecoration(int horizontalSpacing, int verticalSpacing) {
        spacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        SwordProxyResult spr;
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[898] >> 5 & 1) > 0) {
            spr = SwordProxy.proxyMoreArgs(new Object[]{outRect, view, parent, state}, this, 7190);
            if (spr.isSupported) {
                return;
            }
        }

        int position = parent.getChildAdapterPosition(view);
        // With spacing 12, positions 0 and 1 get 24 left and 12 right and later items 12 on each
        // side; a view with no adapter position (-1) takes the default branch.
        if (position == 0 || position == 1) {
            outRect.left = spacing * 2;
            outRect.right = spacing;
        } else {
            outRect.left = spacing;
            outRect.right = spacing;
        }
    }
}
