/*
 * Sets left and right insets from the vertical constructor value, chosen by adapter position; the
 * flag picks between a layout where item 0 is flush and items 1 and 2 have space only on the
 * right, and one where items 0 and 1 get double space on the left. Top and bottom are never set.
 */
package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class HeaderSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    private boolean edgeInsetFlag;

    public HeaderSpacingDecoration(int horizontalSpacing, int verticalSpacing, boolean edgeInsetFlag) {
        spacing = verticalSpacing;
        this.edgeInsetFlag = edgeInsetFlag;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        SwordProxyResult spr;
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[901] >> 4 & 1) > 0) {
            spr = SwordProxy.proxyMoreArgs(new Object[]{outRect, view, parent, state}, this, 7213);
            if (spr.isSupported) {
                return;
            }
        }

        int position = parent.getChildAdapterPosition(view);
        // Example with spacing 10 and the flag on: position 0 gets 0 and 0, positions 1 and 2 get
        // 0 and 10, later ones 10 and 10; with it off, positions 0 and 1 get 20 and 10.
        if (edgeInsetFlag) {
            if (position == 0) {
                outRect.left = 0;
                outRect.right = 0;
            } else if (position == 1 || position == 2) {
                outRect.left = 0;
                outRect.right = spacing;
            } else {
                outRect.left = spacing;
                outRect.right = spacing;
            }
        } else {
            if (position == 0 || position == 1) {
                outRect.left = spacing * 2;
                outRect.right = spacing;
            } else {
                outRect.left = spacing;
                outRect.right = spacing;
            }
        }

    }
}
