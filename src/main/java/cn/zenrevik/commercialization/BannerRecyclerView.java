/*
 * A frame layout that shows a horizontally paging carousel: a RecyclerView snapped one page at a
 * time, with a row of dot indicators laid over its bottom edge. setData installs the adapter,
 * jumps to a start position and builds one dot per item. A WeakHandler message fires every 3000 ms
 * into handleMessage, which advances one page and re-arms itself; touches, window focus, window
 * visibility and detach stop or restart that loop through setAutoPlay. The inner scroll listener
 * keeps currentPosition in step with what is on screen and refreshes the dots and listeners. Most
 * methods first test a switch bit and return early, or return a proxy's result, when the proxy
 * reports support.
 */
package cn.zenrevik.commercialization;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrevik.base.util.CrashHandler;
import cn.zenrevik.base.util.DisplayUtils;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.R;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

public class BannerRecyclerView extends FrameLayout implements WeakHandler.MessageListener {

    /**
     * Used both as the first delay after setAutoPlay(true) and as the gap between later advances.
     */
    private static final int SCROLL_INTERVAL = 3000;
    /**
     * The only message type posted to autoPlayHandler; setAutoPlay removes it by this value.
     */
    private static final int MSG_TYPE_AUTO_PLAY = 0x01;
    private RecyclerView recyclerView;
    private LinearLayout indicatorContainer;
    private BannerAdapter adapter;
    /**
     * Created in the constructor before initAttributes runs; notified only by
     * BannerScrollListener.
     */
    private List<OnPageScrollListener> scrollListeners;

    /**
     * Adapter position of the page on screen, which can be far past the item count; the dots map
     * it back with modulo. With 3 items it starts at 30, and 30 % 3 = 0 selects the first dot.
     */
    private int currentPosition;
    /**
     * Set by setData; touch, focus, visibility and setAutoPlayEnabled only restart auto-play when
     * it is true.
     */
    private boolean hasMultiplePages;//是否多页

    /**
     * 滑动手势相关
     */
    private float downX;
    /**
     * Captured on ACTION_DOWN so that later ACTION_MOVE events can measure drag direction.
     */
    private float downY;

    /**
     * 页面切换监听
     */
    private OnPageSelectedListener pageSelectedListener;

    /**
     * When false, updateIndicatorState returns without changing any dot.
     */
    private boolean indicatorVisible = true;

    /**
     * 底部指示器与间隔
     */
    private Drawable selectedIndicator;
    private Drawable unselectedIndicator;
    /**
     * Width and height in pixels of each dot, read from attribute index 3 with a 4dp default.
     */
    private int indicatorSize;
    /**
     * Total gap between neighbouring dots; each dot gets half of it as a left and a right margin.
     */
    private int indicatorSpacing;//间隔

    /**
     * Created in initAttributes, so setAutoPlay and handleMessage depend on the constructor having
     * finished.
     */
    private WeakHandler autoPlayHandler;
    /**
     * Checked on every tick in handleMessage, so turning it off also stops a message already
     * queued.
     */
    private boolean autoPlayEnabled = true;//自动轮播开关


    public BannerRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Delegates with a defStyleAttr of 0.
        this(context, attrs, 0);
    }

    public BannerRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must exist before initAttributes, because the scroll listener installed there iterates
        // this list.
        scrollListeners = new ArrayList<>();
        initAttributes(context, attrs);
    }

    private Drawable createIndicatorDrawable(int color) {
        // If bit 3 of byte 154 is set and the proxy supports the call, the proxy's drawable
        // replaces the one built below.
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[154] >> 3 & 1) > 0) {
            final SwordProxyResult _proxyResult = SwordProxy.proxyOneArg(Integer.valueOf(color), this, 1236);
            if (_proxyResult.isSupported) {
                return (Drawable) _proxyResult.result;
            }
        }
        // A 4dp square with a corner radius equal to its size draws as a filled circle of the
        // given color.
        int size = DisplayUtils.dp2px(4.0F);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setSize(size, size);
        drawable.setCornerRadius(size);
        drawable.setColor(color);
        return drawable;
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[121] >> 6 & 1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{context, attrs}, this, 975).isSupported) {
            return;
        }
        // Attribute indexes: 0 gravity, 1 spacing, 2 selected drawable, 3 dot size, 4 vertical
        // margin, 5 unselected drawable.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BannerRecyclerView, 0, 0);
        int indicatorGravity;
        int indicatorMargin;
        try {
            setSelectedIndicator(typedArray.getDrawable(2));
            setUnselectedIndicator(typedArray.getDrawable(5));
            indicatorSize = typedArray.getDimensionPixelSize(3, DisplayUtils.dp2px(4.0F));
            indicatorSpacing = typedArray.getDimensionPixelSize(1, DisplayUtils.dp2px(5.0F));
            indicatorGravity = typedArray.getInt(0, 0);
            indicatorMargin = typedArray.getDimensionPixelSize(4, DisplayUtils.dp2px(10.0F));
        } finally {
            // Recycled in finally so the TypedArray is released even if one of the getters throws.
            typedArray.recycle();
        }
        autoPlayHandler = new WeakHandler(this);
        recyclerView = new RecyclerView(context);
        // The RecyclerView is excluded from accessibility.
        ViewCompat.setImportantForAccessibility(recyclerView, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
        recyclerView.setLayoutManager(new BannerLayoutManager(context));
        recyclerView.addOnScrollListener(new BannerScrollListener());
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        // Makes each fling or drag settle on exactly one page, which the one-visible-item check in
        // BannerScrollListener relies on.
        snapHelper.attachToRecyclerView(recyclerView);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // The RecyclerView is added first, so the indicator container added afterwards draws on
        // top of it.
        addView(recyclerView, layoutParams);
        indicatorContainer = new LinearLayout(context);
        indicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams containerParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Maps the attribute values 0, 1 and 2 to center, left and right; any other value is
        // passed through unchanged as a raw gravity.
        switch (indicatorGravity) {
            case 0:
                indicatorGravity = Gravity.CENTER;
                break;
            case 1:
                indicatorGravity = Gravity.LEFT;
                break;
            case 2:
                indicatorGravity = Gravity.RIGHT;
                break;
            default:
                break;
        }
        // OR-ed with BOTTOM so the dots sit at the bottom edge; the margin applies to both top and
        // bottom, defaulting to 10dp.
        containerParams.gravity = indicatorGravity | Gravity.BOTTOM;
        containerParams.setMargins(0, indicatorMargin, 0, indicatorMargin);
        addView(indicatorContainer, containerParams);
    }

    private void createIndicators(int count) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[155] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(Integer.valueOf(count), this, 1244).isSupported) {
            return;
        }
        // Clears old dots first so repeated setData calls do not pile them up; only dot 0 starts
        // selected.
        indicatorContainer.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView indicatorView = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.width = params.height = indicatorSize;
            // Integer division: a 10 px spacing gives 5 px per side, so neighbours are 10 px
            // apart; an odd spacing loses one pixel.
            params.leftMargin = params.rightMargin = indicatorSpacing / 2;
            indicatorView.setImageDrawable(i == 0 ? selectedIndicator : unselectedIndicator);
            indicatorContainer.addView(indicatorView, params);
        }
    }

    private void setSelectedIndicator(Drawable selected) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[138] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(selected, this, 1105).isSupported) {
            return;
        }
        // Null falls back to a generated dot, a ColorDrawable is rebuilt as a round dot of its
        // color, and any other drawable is used as given.
        if (selected == null) {
            this.selectedIndicator = createIndicatorDrawable(0xffffffff);
        } else {
            if (selected instanceof ColorDrawable) {
                this.selectedIndicator = createIndicatorDrawable(((ColorDrawable) selected).getColor());
            } else {
                this.selectedIndicator = selected;
            }
        }
    }

    private void setUnselectedIndicator(Drawable unselected) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[137] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(unselected, this, 1098).isSupported) {
            return;
        }
        // Same rules as setSelectedIndicator, with a different fallback color.
        if (unselected == null) {
            this.unselectedIndicator = createIndicatorDrawable(0x50ffffff);
        } else {
            if (unselected instanceof ColorDrawable) {
                this.unselectedIndicator = createIndicatorDrawable(((ColorDrawable) unselected).getColor());
            } else {
                this.unselectedIndicator = unselected;
            }
        }
    }

    private void notifyPageSelected() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[165] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 1328).isSupported) {
            return;
        }
        if (pageSelectedListener != null) {
            // Passes the raw adapter position, which can exceed the data size; listeners must
            // reduce it with modulo themselves.
            pageSelectedListener.onPageSelected(currentPosition);
        }
    }

    private void updateIndicatorState() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[157] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 1259).isSupported) {
            return;
        }
        //指示器隐藏或者没有指示器
        if (!indicatorVisible) return;
        if (indicatorContainer != null && indicatorContainer.getChildCount() > 0) {
            if (adapter.getData() == null) {
                return;
            }
            for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
                ImageView indicatorView = (ImageView) indicatorContainer.getChildAt(i);
                // With 3 items and currentPosition 31, 31 % 3 = 1 selects the second dot.
                indicatorView.setImageDrawable(i == currentPosition % adapter.getData().size() ?
                        selectedIndicator : unselectedIndicator);
            }
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[159] >> 6 & 1) > 0) {
            final SwordProxyResult _proxyResult =
                    SwordProxy.proxyOneArg(ev, this, 1279);
            if (_proxyResult.isSupported) {
                return (boolean) _proxyResult.result;
            }
        }
        // Down pauses auto-play, and up or cancel resumes it for multi-page banners. A move that
        // is mostly horizontal keeps the parent from intercepting; a mostly vertical move lets a
        // vertically scrolling parent take over.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                //停止轮播
                setAutoPlay(false);
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float moveY = ev.getY();
                float deltaX = Math.abs(moveX - downX);
                float deltaY = Math.abs(moveY - downY);
                if (deltaX > deltaY) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //重启启动轮播
                if (hasMultiplePages) {
                    setAutoPlay(true);
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // The event is still passed to super in every case, so the RecyclerView receives the
        // gesture.
        return super.dispatchTouchEvent(ev);
    }


    /**
     * 监听页面滑动
     */
    public void addScrollListener(OnPageScrollListener scrollListener) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[135] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(scrollListener, this, 1088).isSupported) {
            return;
        }
        // No duplicate check: a listener added twice is notified twice.
        scrollListeners.add(scrollListener);
    }

    public BannerAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[165] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(msg, this, 1322).isSupported) {
            return;
        }
        //单页或者不开启轮播
        if (!hasMultiplePages || !autoPlayEnabled || !KwApp.isForeground()
                || CrashHandler.lockScreenVisible || getVisibility() != VISIBLE) {
            return;
        }
        if (msg.what == MSG_TYPE_AUTO_PLAY) {
            // The scroll listener updates currentPosition when the smooth scroll lands; the
            // indicator refresh here still sees the old position.
            recyclerView.smoothScrollToPosition(currentPosition + 1);
            updateIndicatorState();
            // Re-posts itself, keeping one tick in flight every 3000 ms.
            autoPlayHandler.sendEmptyMessageDelayed(MSG_TYPE_AUTO_PLAY, SCROLL_INTERVAL);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[162] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 1304).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // Removes the pending tick so nothing advances the carousel after the view leaves the
        // window.
        setAutoPlay(false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[164] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(hasWindowFocus, this, 1317).isSupported) {
            return;
        }
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasMultiplePages) {
            //有焦点时继续轮播
            setAutoPlay(hasWindowFocus);
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[163] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(visibility, this, 1311).isSupported) {
            return;
        }
        super.onWindowVisibilityChanged(visibility);
        if (hasMultiplePages) {
            // Only VISIBLE restarts auto-play; INVISIBLE and GONE both stop it.
            setAutoPlay(visibility == VISIBLE);
        }
    }

    /**
     * 设置轮播数据
     *
     * @param provider 传给适配器的提供者
     * @param data     轮播数据
     */
    public void setData(BannerProvider provider, List data) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[128] >> 3 & 1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{
                provider, data
        }, this, 1028).isSupported) {
            return;
        }
        // Null or empty data is ignored, so the previous adapter, position and dots stay as they
        // were.
        if (data == null || data.isEmpty()) {
            return;
        }
        adapter = new BannerAdapter(provider, data);
        recyclerView.setAdapter(adapter);
        int itemCount = data.size();
        hasMultiplePages = itemCount > 1;
        if (hasMultiplePages) {
            // Starts far from 0 so the user can swipe backwards. With 4 items the start is 40, and
            // 40 % 4 = 0 lines the first dot up with the first item.
            currentPosition = data.size() * 10;
            recyclerView.scrollToPosition(currentPosition);
            createIndicators(itemCount);
        } else {
            currentPosition = 0;
            // A single page shows no dots, and the setAutoPlay(false) below cancels any pending
            // tick.
            indicatorContainer.removeAllViews();
        }
        notifyPageSelected();
        setAutoPlay(hasMultiplePages);
    }

    /**
     * 设置点击事件
     */
    public void setOnItemClickListener(OnBannerClickListener listener) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[133] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(listener, this, 1069).isSupported) {
            return;
        }
        // A listener is only attached to an existing adapter. A call made before setData is
        // dropped, and a later setData builds a new adapter without it.
        if (adapter != null && listener != null) {
            adapter.setOnItemClickListener(listener);
        }
    }

    /**
     * 页面切换监听
     */
    public void setPageSelectedListener(OnPageSelectedListener listener) {
        this.pageSelectedListener = listener;
    }


    /**
     * 是否启用自动轮播
     */
    public void setAutoPlayEnabled(boolean enable) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[162] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(enable, this, 1299).isSupported) {
            return;
        }
        // Always stored; for a single-page banner nothing is scheduled and the flag only matters
        // later in handleMessage.
        this.autoPlayEnabled = enable;
        if (hasMultiplePages) {
            setAutoPlay(enable);
        }
    }

    /**
     * 自动轮播
     *
     * @param enable 是否启用自动轮播
     */
    public void setAutoPlay(boolean enable) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[161] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(enable, this, 1292).isSupported) {
            return;
        }
        // Removing first means repeated calls never queue more than one tick, and each enable
        // restarts the full 3000 ms countdown.
        autoPlayHandler.removeMessages(MSG_TYPE_AUTO_PLAY);
        if (enable) {
            autoPlayHandler.sendEmptyMessageDelayed(MSG_TYPE_AUTO_PLAY, SCROLL_INTERVAL);
        }
    }

    private class BannerScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[146] >> 0 & 1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{
                    recyclerView, Integer.valueOf(newState)
            }, this, 1169).isSupported) {
                return;
            }
            super.onScrollStateChanged(recyclerView, newState);
            int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            // Treats the page as settled only when first and last visible positions match, i.e.
            // exactly one page fills the view. Listeners hear about a change only, and
            // onPageScrollStateChanged is sent only from here.
            if (firstVisibleItemPosition == lastVisibleItemPosition && currentPosition != lastVisibleItemPosition) {
                currentPosition = lastVisibleItemPosition;
                updateIndicatorState();
                notifyPageSelected();
                if (scrollListeners != null) {
                    for (OnPageScrollListener scrollListener : scrollListeners) {
                        scrollListener.onPageScrollStateChanged(recyclerView, newState, currentPosition);
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[121] >> 0 & 1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{
                    recyclerView, Integer.valueOf(dx), Integer.valueOf(dy)
            }, this, 969).isSupported) {
                return;
            }
            super.onScrolled(recyclerView, dx, dy);
            //只有一个页面的banner，不更新指示器
            if (adapter.getData() == null || adapter.getData().size() < 2) return;

            // Scroll listeners receive every scroll delta, but only while there are at least two
            // items.
            if (scrollListeners != null) {
                for (OnPageScrollListener scrollListener : scrollListeners) {
                    scrollListener.onPageScrolled(recyclerView, dx, dy);
                }
            }

            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            View firstVisibleItemView = recyclerView.getLayoutManager().findViewByPosition(firstVisibleItemPosition);
            // While the pages move, the right edge of the first visible page decides which page
            // counts as current. At a width of 1000 px, a right edge at 850 gives 0.85 ≥ 0.80, so
            // that page stays current; an edge at 150 gives 0.15 ≤ 0.20, so the next page becomes
            // current; ratios in between change nothing.
            float width = getWidth();
            if (width != 0 && firstVisibleItemView != null) {
                float right = firstVisibleItemView.getRight();
                float threshold = 0.80f;
                if (right / width >= threshold) {
                    if (currentPosition != firstVisibleItemPosition) {
                        currentPosition = firstVisibleItemPosition;
                        updateIndicatorState();
                        notifyPageSelected();
                    }
                    return;
                }
                threshold = 0.20f;
                if (right / width <= threshold) {
                    if (currentPosition != firstVisibleItemPosition + 1) {
                        currentPosition = firstVisibleItemPosition + 1;
                        updateIndicatorState();
                        notifyPageSelected();
                    }
                }
            }
        }
    }
}
