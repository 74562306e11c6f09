/*
 * Makes a frame layout square, using the smaller of the offered width and height for both sides.
 */
package cn.zenrevik.kwmusiccar.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 保持网格项宽高一致
 */
public class GridItem extends FrameLayout {
    public GridItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[641] >> 1 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, 5130).isSupported) {
            return;
        }
        // A first measure with default sizes learns the space offered; an unspecified dimension
        // counts as 0.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidth = getMeasuredWidth();
        int itemSize = Math.min(getMeasuredHeight(), childWidth);
        int childWidthSpec = View.MeasureSpec.makeMeasureSpec(itemSize, View.MeasureSpec.EXACTLY);
        // The same exact spec is used for both dimensions; offered 300 by 200, the item and its
        // children measure 200 by 200.
        super.onMeasure(childWidthSpec, childWidthSpec);
    }
}
