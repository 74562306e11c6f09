package cn.zenrevik.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line text view that scrolls its text (marquee) while setMarquee(true), without needing
 * the focus.
 */
public class MarqueeTextView extends AppCompatTextView {
    private boolean marquee;

    public MarqueeTextView(Context context) {
        super(context);
        init();
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSingleLine(true);
        setMarqueeRepeatLimit(-1);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /** Scrolls the text (true) or ends it with an ellipsis (false). */
    public void setMarquee(boolean on) {
        if (marquee == on) {
            return;
        }
        marquee = on;
        setEllipsize(on ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        setSelected(on);
    }

    public boolean isMarquee() {
        return marquee;
    }

    @Override
    public boolean isFocused() {
        return marquee || super.isFocused();
    }
}
