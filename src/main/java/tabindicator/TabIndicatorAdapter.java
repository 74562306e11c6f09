/*
 * Holds a tab strip's titles and styling and turns them into views. The constructor reads the
 * default text size and paddings from dimension resources, and the setters can override them.
 * createTabView builds a bare, centred, single-line tab whose text colour is left unset.
 * bindTabView then paints it selected or unselected from the skin, so a new tab needs bindTabView
 * before it shows its colour. createIndicatorConfig describes the rounded line drawn under the
 * selected tab.
 */
package tabindicator;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.indicator.IndicatorConfig;
import cn.zenrevik.mod.skin.SkinManager;

/**
 * The tabs of a KwIndicator: their titles, how a tab looks, and the line under the selected one.
 */
public class TabIndicatorAdapter {

    private final Context context;
    private final List<CharSequence> titles = new ArrayList<>();
    /**
     * In pixels, because createTabView applies it with COMPLEX_UNIT_PX.
     */
    private int textSize;
    /**
     * Stays 0 until set, and 0 leaves the unselected colour to the skin.
     */
    private int textColorRes;
    private float paddingHorizontal;
    private float paddingVertical;
    private boolean vertical;
    private int level;

    public TabIndicatorAdapter(Context context) {
        this.context = context;
        this.textSize = context.getResources().getDimensionPixelSize(R.dimen.tv_tab_unselect_size);
        this.paddingHorizontal = context.getResources().getDimension(R.dimen.x20);
        this.paddingVertical = context.getResources().getDimension(R.dimen.x10);
    }

    public Context getContext() {
        return context;
    }

    /**
     * The elements are copied in, so later changes to the caller's list do not reach the tabs. A
     * null list leaves no tabs.
     */
    public void setTitles(List<? extends CharSequence> list) {
        titles.clear();
        if (list != null) {
            titles.addAll(list);
        }
    }

    public int getCount() {
        return titles.size();
    }

    public CharSequence getTitle(int index) {
        // An index out of range gives an empty title instead of throwing.
        return index >= 0 && index < titles.size() ? titles.get(index) : "";
    }

    public void setTextSize(int px) {
        textSize = px;
    }

    public void setItemPadding(float horizontal, float vertical) {
        paddingHorizontal = horizontal;
        paddingVertical = vertical;
    }

    /** The colour of the tabs' text; 0 follows the skin. */
    public void setTextColorRes(int colorRes) {
        textColorRes = colorRes;
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }

    public boolean isVertical() {
        return vertical;
    }

    /** The nesting level of the tabs (0: a page's first row); deeper rows use smaller text. */
    public void setLevel(int level) {
        this.level = level;
    }

    public IndicatorConfig createIndicatorConfig() {
        // The line's height and corner radius both come from x3, and its width from x30.
        return new IndicatorConfig.Builder()
                .lineHeight(context.getResources().getDimensionPixelSize(R.dimen.x3))
                .rounded(true)
                .roundRadius(context.getResources().getDimensionPixelSize(R.dimen.x3))
                .lineWidth(context.getResources().getDimensionPixelSize(R.dimen.x30))
                .mode(IndicatorConfig.MODE_EXACTLY)
                .build();
    }

    public TextView createTabView(int index) {
        TextView view = new TextView(context);
        view.setText(getTitle(index));
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        // Any level above 0 shrinks the text. A 30 px size becomes 25.5 px.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, level > 0 ? textSize * 0.85f : textSize);
        // The float paddings are cut to whole pixels, so 20.7 becomes 20.
        view.setPadding((int) paddingHorizontal, (int) paddingVertical, (int) paddingHorizontal, (int) paddingVertical);
        return view;
    }

    /** Paints a tab as selected (highlight colour, bold) or not. */
    public void bindTabView(TextView view, boolean selected) {
        boolean deep = SkinManager.getInstance().isDeepSkin();
        // A non-zero textColorRes overrides only the unselected colour. A selected tab takes the
        // highlight colour whatever is set.
        int normal = textColorRes != 0 ? textColorRes : (deep ? R.color.unselect_color_deep : R.color.unselect_color_shallow);
        view.setTextColor(SkinManager.getInstance().getColor(selected ? R.color.text_color_highlight : normal));
        // Fake bold thickens the stroke without swapping the typeface, so the tab's width stays
        // the same.
        view.getPaint().setFakeBoldText(selected);
        view.invalidate();
    }
}
