/*
 * init finds the RecyclerView child, sizes it between a header and a footer picked by its scroll
 * direction, and hooks a scroll listener. Touch interception turns a drag past the list's start
 * into a pull, and releasing the pull far enough calls onRefresh. Scrolling into the list's end
 * calls onLoadMore. The refreshing and loadingMore flags keep the two from overlapping, and the
 * owner ends each with finishRefresh or finishLoadMore. The scroll bar is resynced on every scroll
 * and on layout changes.
 */
package cn.zenrevik.kwmusiccar.ui.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrevik.kwmusiccar.ui.view.CommonScrollBar;

/**
 * Wraps a list (its RecyclerView child): pulling the list past its start refreshes it, reaching
 * its end loads more. A header before and a footer after the list show the state; the list's own
 * scroll direction picks the vertical or the horizontal style. A CommonScrollBar can follow it.
 */
public class CommonRefreshLayout extends LinearLayout {

    public static final int MODE_REFRESH = 0;
    public static final int MODE_LOAD_MORE = 1;

    /** Hears the refresh states (header side); type: the header's kind. */
    public interface HeaderStateListener {
        /**
         * Passed back as the type argument of each header callback.
         */
        int getType();

        void onPullStart(int mode, int type);

        void onPullEnd(int mode, int type);

        void onRefreshStart(int mode, int type);

        void onLoadMoreStart(int mode, int type);

        void onLoadMoreEnd(int mode, int type);

        void onLoadResult(int mode, int type, LoadResult loadResult);
    }

    /** Hears the load-more states (footer side). */
    public interface FooterStateListener {
        void onPullStart(int mode);

        void onPullEnd(int mode);

        void onRefreshStart(int mode);

        void onLoadMoreStart(int mode);

        void onLoadMoreEnd(int mode);

        void onLoadResult(int mode, LoadResult loadResult);
    }

    /** How a load ended: still loading, or failed with a message (empty: the default one). */
    public static class LoadResult {
        private final boolean loading;
        private final String message;

        public LoadResult(boolean loading, String message) {
            this.loading = loading;
            this.message = message;
        }

        public boolean isLoading() {
            return loading;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * Set once by init; when it is non-null, header and footer are set too.
     */
    private RecyclerView content;
    private BaseRefreshHeader header;
    private BaseRefreshFooter footer;
    private RefreshListener refreshListener;
    private CommonScrollBar scrollBar;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    /**
     * True from a released pull until the refresh ends; blocks new pulls and load-more.
     */
    private boolean refreshing;
    /**
     * True while a load-more runs, so further scrolling at the end doesn't call onLoadMore again.
     */
    private boolean loadingMore;
    private boolean horizontal;
    /**
     * Touch coordinate at ACTION_DOWN along the list's axis; pulls are measured from it.
     */
    private float downPos;
    /**
     * Set once a drag is taken as a pull; it routes the rest of the gesture to onTouchEvent.
     */
    private boolean pulling;
    private final int pullDistance;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            syncScrollBar();
            // Fires only while moving forward (positive dx or dy) and once the list can't scroll
            // further in either axis, that is, at its end; the loading and refreshing flags stop
            // repeats.
            if (loadMoreEnabled && !loadingMore && !refreshing && (dx > 0 || dy > 0)
                    && !recyclerView.canScrollVertically(1) && !recyclerView.canScrollHorizontally(1)) {
                showLoadingMore(true);
                if (refreshListener != null) {
                    refreshListener.onLoadMore();
                }
            }
        }
    };

    public CommonRefreshLayout(Context context) {
        this(context, null);
    }

    public CommonRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 60 dp in pixels. Example: density 2 gives 120 px to release a refresh, and a quarter of
        // it, 30 px, to start a pull.
        pullDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    /** Finds the list and adds the header and footer of its direction. Call once the views exist. */
    public void init() {
        // Runs only once; setRefreshListener and setScrollBar call it too.
        if (content != null) {
            return;
        }
        // If several children are RecyclerViews, the last one is used.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RecyclerView) {
                content = (RecyclerView) getChildAt(i);
            }
        }
        // Without a RecyclerView child, nothing is set up and content, header and footer stay
        // null.
        if (content == null) {
            return;
        }
        // A list with no layout manager yet is treated as vertical.
        horizontal = content.getLayoutManager() != null && content.getLayoutManager().canScrollHorizontally();
        setOrientation(horizontal ? HORIZONTAL : VERTICAL);
        header = horizontal ? new HorizontalRefreshHeader(getContext()) : new RefreshHeader(getContext());
        footer = horizontal ? new HorizontalRefreshFooter(getContext()) : new RefreshFooter(getContext());
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
        // The header goes at index 0 before the list and the footer at the end after it; each
        // spans the cross axis.
        addView(header, 0, new LayoutParams(horizontal ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT,
                horizontal ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT));
        addView(footer, new LayoutParams(horizontal ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT,
                horizontal ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT));
        // Zero size along the axis with weight 1 makes the list fill the space the header and
        // footer leave.
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        if (horizontal) {
            lp.width = 0;
        } else {
            lp.height = 0;
        }
        lp.weight = 1;
        content.setLayoutParams(lp);
        content.addOnScrollListener(scrollListener);
    }

    public void setRefreshListener(RefreshListener listener) {
        init();
        this.refreshListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        // Disabling also hides any footer shown.
        if (!enabled) {
            showLoadingMore(false);
        }
    }

    /** Switches pulling to refresh on or off; a refresh shown has ended. */
    public void setRefreshing(boolean enabled) {
        // Even setRefreshing(true) only enables pulling; it hides the header rather than starting
        // a refresh.
        refreshEnabled = enabled;
        showRefreshing(false);
    }

    /** Switches loading more at the list's end on or off; a load-more shown has ended. */
    public void setLoadingMore(boolean enabled) {
        setLoadMoreEnabled(enabled);
        showLoadingMore(false);
    }

    private void showRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (header == null) {
            return;
        }
        header.setVisibility(refreshing ? VISIBLE : GONE);
        if (refreshing) {
            header.onRefreshStart(MODE_REFRESH, header.getType());
        } else {
            header.onPullEnd(MODE_REFRESH, header.getType());
        }
    }

    private void showLoadingMore(boolean loading) {
        loadingMore = loading;
        if (footer == null) {
            return;
        }
        footer.setVisibility(loading ? VISIBLE : GONE);
        if (loading) {
            footer.onLoadMoreStart(MODE_LOAD_MORE);
        } else {
            footer.onLoadMoreEnd(MODE_LOAD_MORE);
        }
    }

    /** A refresh ended; a failed one shows its error in the header until the next pull. */
    public void finishRefresh(boolean success) {
        // On success, or with no header, the header is simply hidden.
        if (success || header == null) {
            showRefreshing(false);
            return;
        }
        // Cleared so a new pull can start at once, while the header stays up with the error.
        refreshing = false;
        header.onLoadResult(MODE_REFRESH, header.getType(), new LoadResult(false, null));
        // Hides the header after 1.5 s, unless a new refresh has started meanwhile and needs it.
        postDelayed(() -> {
            if (!refreshing && header != null) {
                header.setVisibility(GONE);
            }
        }, 1500);
    }

    /** A load-more ended; a failed one leaves the footer with its error shown. */
    public void finishLoadMore(boolean success) {
        if (success || footer == null) {
            showLoadingMore(false);
            return;
        }
        // Clearing the flag lets the next scroll into the end retry, which shows the footer
        // loading again.
        loadingMore = false;
        footer.onLoadResult(MODE_LOAD_MORE, new LoadResult(false, null));
    }

    /** Lets the scroll bar follow the list, and a drag on the bar scroll it. */
    public void setScrollBar(CommonScrollBar bar) {
        init();
        scrollBar = bar;
        if (bar != null) {
            // Drags on the bar scroll the list by the same delta along its axis.
            bar.setScrollListener(delta -> {
                if (content != null) {
                    content.scrollBy(horizontal ? (int) delta : 0, horizontal ? 0 : (int) delta);
                }
            });
            syncScrollBar();
        }
    }

    private void syncScrollBar() {
        if (scrollBar == null || content == null) {
            return;
        }
        // Example: range 2000, extent 500, offset 500 and a 300 px rail give a visible ratio of
        // 0.25 and a thumb offset of 500 * 300 / 2000 = 75.
        int range = horizontal ? content.computeHorizontalScrollRange() : content.computeVerticalScrollRange();
        int extent = horizontal ? content.computeHorizontalScrollExtent() : content.computeVerticalScrollExtent();
        int offset = horizontal ? content.computeHorizontalScrollOffset() : content.computeVerticalScrollOffset();
        // A list that fits entirely, or has no range, hides the bar but keeps its space.
        if (range <= 0 || extent >= range) {
            scrollBar.setVisibility(INVISIBLE);
            return;
        }
        scrollBar.setVisibility(VISIBLE);
        scrollBar.setVisibleRatio(extent * 1f / range, range);
        // The rail is the bar's measured height less its top and bottom padding.
        float rail = scrollBar.getMeasuredHeight() - scrollBar.getPaddingTop() - scrollBar.getPaddingBottom();
        scrollBar.setThumbOffset((int) (offset * rail / range));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // No pull without a listener, while a refresh runs or while pulling is off; events then go
        // on to the list.
        if (content == null || refreshListener == null || refreshing || !refreshEnabled) {
            return false;
        }
        float pos = horizontal ? ev.getX() : ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downPos = pos;
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // canScroll in direction -1 being false means the list is already at its start.
                boolean atStart = horizontal ? !content.canScrollHorizontally(-1) : !content.canScrollVertically(-1);
                // The pull starts after a quarter of pullDistance, so small moves still scroll the
                // list.
                if (atStart && pos - downPos > pullDistance / 4f) {
                    pulling = true;
                    header.setVisibility(VISIBLE);
                    header.onPullStart(MODE_REFRESH, header.getType());
                    // Returning true takes the gesture from the list; its later events come to
                    // onTouchEvent.
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pulling) {
            return super.onTouchEvent(event);
        }
        float pos = horizontal ? event.getX() : event.getY();
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            pulling = false;
            // Only a release at least pullDistance from the down point refreshes; a shorter pull
            // or a cancel hides the header.
            if (action == MotionEvent.ACTION_UP && pos - downPos >= pullDistance) {
                showRefreshing(true);
                refreshListener.onRefresh();
            } else {
                showRefreshing(false);
            }
        }
        return true;
    }

    /** Stops following the list; the layout is going away. */
    public void release() {
        if (content != null) {
            content.removeOnScrollListener(scrollListener);
        }
        if (scrollBar != null) {
            scrollBar.setScrollListener(null);
        }
        // Dropping the listener also stops pulls, since interception needs it.
        refreshListener = null;
        scrollBar = null;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // Posted so the sync runs once this layout pass has finished, with the final sizes.
            post(this::syncScrollBar);
        }
    }
}
