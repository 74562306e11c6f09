package cn.zenrevik.base.uilib;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A tip bubble shown next to an anchor view; a tap outside closes it.
 */
public class BubblePopup extends PopupWindow {

    public BubblePopup(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    public void setBubbleContentView(View view) {
        setContentView(view);
    }

    /**
     * gravity: the side of the anchor the bubble goes to (Gravity.TOP or BOTTOM); the offsets move
     * it from the anchor's left edge.
     */
    public void showBubbleAtLocation(View anchor, int gravity, int xOffset, int yOffset) {
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        View content = getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int y = gravity == Gravity.TOP ? -(anchor.getHeight() + content.getMeasuredHeight()) + yOffset : yOffset;
        showAsDropDown(anchor, xOffset, y);
    }
}
