/*
 * Adds topLeftSpacing above each item, and in the default mode also to its left; the horizontal
 * constructor argument is not stored. SwordProxy may take over when bit 5 of entry 900 in
 * SwordSwitches.switches1 is set.
 */
package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class TopLeftSpacingDecoration extends RecyclerView.ItemDecoration {

    private int topLeftSpacing;

    private boolean stripMode;

    public TopLeftSpacingDecoration(int horizontalSpacing, int topLeftSpacing, boolean stripMode) {
        this.topLeftSpacing = topLeftSpacing;
        this.stripMode = stripMode;
    }

    public TopLeftSpacingDecoration(int horizontalSpacing, int topLeftSpacing) {
        this.topLeftSpacing = topLeftSpacing;
        this.stripMode = false;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        SwordProxyResult spr;
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[900] >> 5 & 1) > 0) {
            spr = SwordProxy.proxyMoreArgs(new Object[]{outRect, view, parent, state}, this, 7206);
            if (spr.isSupported) {
                return;
            }
        }

        int position = parent.getChildAdapterPosition(view);
        // Strip mode pins every other side to 0, while the default mode leaves right and bottom as
        // passed in; with a value of 16 an item gets 16 on top and left.
        if (stripMode) {
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = topLeftSpacing;
            outRect.bottom = 0;
        } else {
            outRect.top = topLeftSpacing;
            outRect.left = topLeftSpacing;
        }
    }
}
