/*
 * Builds one TextView tab per adapter entry inside a LinearLayout and keeps the selected index in
 * step with a bound ViewPager in both directions. After the children are drawn, it paints the line
 * under the selected tab. A tap selects its tab, moves the pager and tells the navigator, while a
 * page change from the pager only selects the tab, without calling the navigator. Every change of
 * selection or skin rebinds each tab's look through the adapter and redraws. select ignores any
 * index outside the adapter's count, so nothing can be selected until an adapter is set.
 */
package cn.zenrevik.kwmusiccar.ui.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.mod.skin.SkinManager;
import tabindicator.TabIndicatorAdapter;

/**
 * A row (or column) of tabs over a ViewPager: a tap on a tab shows its page, and the tab of the
 * shown page is highlighted with a line under it.
 */
public class KwIndicator extends FrameLayout implements ViewPager.OnPageChangeListener {

    private final LinearLayout tabContainer;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    private TabIndicatorAdapter adapter;
    private IndicatorConfig config;
    private ViewPager viewPager;
    private IndicatorNavigator navigator;
    /**
     * Kept across setAdapter calls, and reset to 0 when it no longer fits the new tab count.
     */
    private int selected;

    public KwIndicator(Context context) {
        this(context, null);
    }

    public KwIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabContainer = new LinearLayout(context);
        addView(tabContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        setWillNotDraw(false);
    }

    public void setAdapter(TabIndicatorAdapter adapter) {
        this.adapter = adapter;
        // The config is read once for each adapter; changes to the adapter's config afterwards are
        // not picked up.
        this.config = adapter == null ? null : adapter.createIndicatorConfig();
        tabContainer.removeAllViews();
        if (adapter == null) {
            return;
        }
        tabContainer.setOrientation(adapter.isVertical() ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int index = i;
            TextView tab = adapter.createTabView(i);
            // index is a per-tab copy of the loop variable, so each tab selects its own position.
            tab.setOnClickListener(v -> select(index, true));
            tabContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    adapter.isVertical() ? LinearLayout.LayoutParams.WRAP_CONTENT : LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // For example, if tab 4 was selected and the new adapter has 3 tabs, the selection goes
        // back to tab 0.
        if (selected >= adapter.getCount()) {
            selected = 0;
        }
        refreshSkin();
    }

    public void bindViewPager(ViewPager pager) {
        if (viewPager != null) {
            // Detaches from the old pager so its page changes stop driving this indicator.
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
            // Adopts the pager's current page without notifying the navigator.
            select(pager.getCurrentItem(), false);
        }
    }

    public void setNavigator(IndicatorNavigator navigator) {
        this.navigator = navigator;
    }

    public int getSelectedIndex() {
        return selected;
    }

    private void select(int index, boolean fromTap) {
        if (adapter == null || index < 0 || index >= adapter.getCount()) {
            return;
        }
        selected = index;
        if (fromTap) {
            // The pager only moves when the index differs. Its onPageSelected then calls select
            // again with fromTap false, which only repaints.
            if (viewPager != null && viewPager.getCurrentItem() != index) {
                viewPager.setCurrentItem(index);
            }
            if (navigator != null) {
                navigator.onTabSelected(index);
            }
        }
        refreshSkin();
    }

    /** Paints the tabs and the line again in the skin's colours. */
    public void refreshSkin() {
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            // The cast assumes every child is a TextView added by setAdapter.
            adapter.bindTabView((TextView) tabContainer.getChildAt(i), i == selected);
        }
        linePaint.setColor(SkinManager.getInstance().getColor(R.color.text_color_highlight));
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Nothing is drawn without a config, with a line height of 0 or less, or when selected is
        // past the last child, for example after setAdapter(null) has removed every tab.
        if (config == null || config.lineHeight <= 0 || selected >= tabContainer.getChildCount()) {
            return;
        }
        View tab = tabContainer.getChildAt(selected);
        // Tab bounds are relative to the container, so the container's left edge is added to get
        // this view's coordinates.
        float left = tabContainer.getLeft() + tab.getLeft();
        float right = tabContainer.getLeft() + tab.getRight();
        if (config.mode == IndicatorConfig.MODE_EXACTLY && config.lineWidth > 0) {
            // Example: a tab from 100 to 300 with lineWidth 80 has its centre at 200, so the line
            // runs from 160 to 240.
            float center = (left + right) / 2f;
            left = center - config.lineWidth / 2f;
            right = center + config.lineWidth / 2f;
        }
        // Example: container top 0, tab bottom 60, yOffset 4 and lineHeight 6 give a line from y
        // 50 to 56.
        float bottom = tabContainer.getTop() + tab.getBottom() - config.yOffset;
        lineRect.set(left, bottom - config.lineHeight, right, bottom);
        // A radius of 0 draws a plain rectangle.
        float radius = config.rounded ? config.roundRadius : 0;
        canvas.drawRoundRect(lineRect, radius, radius, linePaint);
    }

    /**
     * The line is not moved during a drag; it jumps to the new tab when the page is selected.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        select(position, false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
