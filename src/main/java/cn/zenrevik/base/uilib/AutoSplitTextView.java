/*
 * Builds an AppCompat text view on a context wrapped with the NoPaddingTVStyle theme, so that
 * style's values apply to each instance.
 */
package cn.zenrevik.base.uilib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;

import androidx.appcompat.widget.AppCompatTextView;

import cn.zenrevik.kwmusic.car.R;

public class AutoSplitTextView extends AppCompatTextView {

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(new ContextThemeWrapper(context, R.style.NoPaddingTVStyle), attrs);
    }
}
