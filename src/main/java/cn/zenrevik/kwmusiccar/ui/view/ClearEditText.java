/*
 * Shows the right-hand compound drawable as a clear button on an edit text. The button is visible
 * only while the field has focus and holds text, and an ACTION_UP touch inside its column empties
 * the field. init captures the drawable once at construction and registers the class as its own
 * focus listener and text watcher. Focus changes and text changes both go through setClearVisible,
 * which swaps the right drawable in or out, and the hasFocus and clearVisible fields carry state
 * between those callbacks. Each method first checks a SwordSwitches bit and returns early when
 * SwordProxy reports the call as supported.
 */
package cn.zenrevik.kwmusiccar.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 带清空按钮的EditText
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    /**
     * Right drawable captured at construction; while it is null, showing the button installs null
     * in the right slot.
     */
    private Drawable clearDrawable;
    /**
     * Last focus state from onFocusChange; onTextChanged only updates the button while this is
     * true.
     */
    private boolean hasFocus;
    /**
     * Remembered so setClearDrawable can reapply the same visibility to a new drawable.
     */
    private boolean clearVisible;

    public ClearEditText(Context context, AttributeSet attrs) {
        // The platform edit-text style is the default, so the view starts with the look of a
        // normal EditText.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[637] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 5102).isSupported) {
            return;
        }
        // Index 2 of getCompoundDrawables is the right drawable; without one no listeners are
        // registered and the view behaves as a plain edit text.
        Drawable temp = getCompoundDrawables()[2];
        if (temp == null) {
            return;
        }
        clearDrawable = temp;
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // intrinsic size here; zero bounds would draw nothing.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        setClearVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    public void setClearVisible(boolean visible) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[639] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(visible, this, 5120).isSupported) {
            return;
        }
        clearVisible = visible;
        Drawable right = visible ? clearDrawable : null;
        // The other three compound drawables are read back and passed unchanged, so only the right
        // slot is replaced.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[640] >> 5 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{s, start, before, count}, this, 5126).isSupported) {
            return;
        }
        if (hasFocus) {
            setClearVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void setClearDrawable(Drawable clearDrawable) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[642] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(clearDrawable, this, 5142).isSupported) {
            return;
        }
        this.clearDrawable = clearDrawable;
        // Reapplies the current visibility so a new drawable shows at once if the button was
        // already visible.
        setClearVisible(clearVisible);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[638] >> 3 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(event, this, 5108);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // The hit band is the column between the text area and the right padding, which
                // holds the drawable and its drawable padding; with width 500, paddingRight 20 and
                // totalPaddingRight 80, a release at x between 420 and 480 clears the text.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));
                if (touchable) {
                    setText("");
                }
            }
        }

        // The event still reaches the superclass, so cursor placement and focus handling continue
        // after clearing.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[639] >> 0 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{v, hasFocus}, this, 5113).isSupported) {
            return;
        }
        this.hasFocus = hasFocus;
        if (hasFocus) {
            setClearVisible(getText().length() > 0);
        } else {
            // Losing focus hides the button even when text remains.
            setClearVisible(false);
        }
    }

}
