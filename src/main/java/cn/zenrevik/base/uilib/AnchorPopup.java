package cn.zenrevik.base.uilib;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A panel that opens over or under an anchor view, centred on it; a tap outside closes it.
 */
public class AnchorPopup extends PopupWindow {

    public AnchorPopup(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void attachContent(View view) {
        setContentView(view);
    }

    /**
     * gravity: Gravity.TOP opens the panel over the anchor, otherwise under it. xOffset moves it
     * sideways from the anchor's centre; yOffset is the gap to the anchor (px).
     */
    public void showAtAnchor(View anchor, int gravity, float xOffset, int yOffset) {
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        View content = getContentView();
        int width = getWidth() > 0 ? getWidth() : 0;
        content.measure(width > 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY) : View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        int x = (anchor.getWidth() - content.getMeasuredWidth()) / 2 + (int) xOffset;
        int y = gravity == Gravity.TOP ? -(anchor.getHeight() + content.getMeasuredHeight() + yOffset) : yOffset;
        showAsDropDown(anchor, x, y);
    }
}
