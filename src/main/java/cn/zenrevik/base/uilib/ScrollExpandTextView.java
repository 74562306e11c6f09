/*
 * Shows text in an inflated layout and reveals a separate "more" label once the text is found to
 * be ellipsized. setText stores the raw text, displays it with spacing inserted, and posts a check
 * that runs after layout. That check marks the view as expanded and shows the label when the first
 * line is ellipsized. Clicks anywhere on the view reach the listener only after the check has
 * succeeded.
 */
package cn.zenrevik.base.uilib;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.mod.skin.SkinManager;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import loader.LibraryLoader;

public class ScrollExpandTextView extends LinearLayout {
    private TextView contentView;
    private boolean expanded = false;
    private View.OnClickListener clickListener;
    private TextView moreView;
    private String text;

    static {
        LibraryLoader.load("", "");
    }

    public ScrollExpandTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollExpandTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[76] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(context, this, 611).isSupported) {
            return;
        }
        // With this as the root, the layout is attached here and this view is returned, so the
        // lookups search this view's children.
        View inflate = View.inflate(context, R.layout.layout_textview_more, this);
        this.contentView = (TextView) inflate.findViewById(R.id.tv_content);
        this.moreView = (TextView) inflate.findViewById(R.id.tv_content_more);
        // The listener is set on the whole view rather than the "more" label, so a tap anywhere
        // leads to onMoreClick.
        setOnClickListener(v -> onMoreClick(v));
    }

    private void onMoreClick(View v) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[79] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(v, this, 640).isSupported) {
            return;
        }
        View.OnClickListener onClickListener = this.clickListener;
        // Clicks are ignored unless a listener is set and the text has been found ellipsized.
        if (onClickListener != null && this.expanded) {
            onClickListener.onClick(v);
        }
    }

    private void updateEllipsis() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[79] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 633).isSupported) {
            return;
        }
        TextView textView = this.contentView;
        if (textView == null) {
            return;
        }
        Layout layout = textView.getLayout();
        if (layout != null && layout.getEllipsisCount(0) > 0) {
            this.expanded = true;
            this.moreView.setVisibility(VISIBLE);
        }
    }

    /**
     * Returns the text exactly as passed, without the inserted spaces, and null until a non-empty
     * text is set.
     */
    public String getText() {
        return this.text;
    }

    public void setOnMoreClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    public void setText(String str) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[77] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(str, this, 618).isSupported) {
            return;
        }
        // Null or empty input leaves the previous text and state unchanged.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        this.text = str;
        // Replacing the empty pattern inserts a space between characters and at both ends, so
        // "abc" becomes " a b c ".
        this.contentView.setText(str.replaceAll("", " "));
        // Posting defers the ellipsis check until the new text has been laid out.
        this.contentView.post(() -> updateEllipsis());
    }

    public void applyTheme(boolean isDeepTheme) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[78] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(Boolean.valueOf(isDeepTheme), this, 626).isSupported) {
            return;
        }
        // Both text views get the same color, either the deep or the shallow variant.
        if (isDeepTheme) {
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text_c3), this.contentView, this.moreView);
        } else {
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text_c3), this.contentView, this.moreView);
        }
    }
}
