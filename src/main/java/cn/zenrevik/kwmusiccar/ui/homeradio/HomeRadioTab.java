/*
 * Builds a home-screen section that shows a title row, an optional ad banner and a grid of items
 * of type T, with an overlay for loading, empty and error states. TabBuilder collects settings
 * into a TabParams, and build() creates the tab and runs setupView. setupView inflates the layout,
 * finds the child views, wires the "more" listener, installs a grid that never scrolls vertically
 * and its adapter, then applies the skin. Callers then drive the tab through setData,
 * updateTabState, resetTabState, setAdData and applySkin, all of which need setupView to have run.
 * Most methods first test a bit in SwordSwitches.switches1 and return early when SwordProxy
 * reports the call as supported.
 */
package cn.zenrevik.kwmusiccar.ui.homeradio;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrevik.base.imageloader.glide.ImageOptions;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.commercialization.AdType;
import cn.zenrevik.commercialization.BannerRecyclerView;
import cn.zenrevik.commercialization.BannerViewHolderCreator;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.ad.AdLogManager;
import cn.zenrevik.kwmusiccar.ad.AdOpenActivity;
import cn.zenrevik.kwmusiccar.ui.StateView;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.kwmusiccar.ui.view.KwGridLayoutManager;
import cn.zenrevik.mod.skin.SkinManager;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.customizer.CustomizerProvider;
import app.ui.decoration.TopSpacingDecoration;
import app.model2.RecordInfo;
import adevent.AdEventBuilder;

import java.util.List;

public class HomeRadioTab<T> extends LinearLayout {
    /**
     * Tag passed to Logger2 by onAdClick when a banner click cannot be handled.
     */
    private static final String TAG = "TabEntity";
    private RecyclerView recyclerView;
    private TextView titleText;
    private TextView moreText;
    /**
     * Overlay for loading, empty and error states over rootView; it stays null until setupView
     * runs, so the state methods check it first.
     */
    private StateView tabHelper;
    private TabParams params;
    private View rootView;
    /**
     * Copied from params.backgroundRes; applySkin uses it only when autoPlay is on and dark mode
     * is requested.
     */
    private int selectedBackgroundRes;
    private View titleLayout;
    private View moreLayout;
    /**
     * Created in setupView; notifyDataChanged and setData check it for null, but applySkin calls
     * it directly.
     */
    private TabEntityAdapter<T> adapter;
    private View moreLayoutButton;
    private TextView moreIcon;
    private ViewGroup backgroundLayout;
    private BannerRecyclerView bannerView;

    /**
     * Used by setupView for inflation and by setAdData for the banner holder creator;
     * releaseContext clears it.
     */
    private Context context;

    public HomeRadioTab(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Used by TabBuilder.build(int); the index argument is not stored, so this builds the same
     * view as the one-argument constructor.
     */
    public HomeRadioTab(@NonNull Context context, int index) {
        this(context, null);
    }

    public HomeRadioTab(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeRadioTab(@NonNull Context context, @Nullable AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    /**
     * Inflates params.layoutRes and binds every child view, the state overlay, the grid and its
     * adapter, then applies the initial skin; returns this so build() can chain it.
     */
    private HomeRadioTab<T> setupView(TabParams params) {
        // When the switch bit is set and the proxy reports the call as supported, the proxy's
        // result replaces the whole setup.
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[482] >> 3 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(params, this, 3860);
            if (result.isSupported) {
                return (HomeRadioTab) result.result;
            }
        }

        // With attachToRoot true, inflate returns the parent group, so rootView is either
        // params.parentView or this tab, and the lookups below search that whole group.
        ViewGroup parentView = params.parentView == null ? this : params.parentView;
        this.params = params;
        this.rootView = LayoutInflater.from(context)
                .inflate(params.layoutRes, parentView, true);
        bannerView = rootView.findViewById(R.id.home_tab_banner);
        backgroundLayout = rootView.findViewById(R.id.ll_tab_background);
        titleLayout = rootView.findViewById(R.id.fl_title);
        moreLayoutButton = rootView.findViewById(R.id.re_tab_more);
        titleText = rootView.findViewById(R.id.tv_tab_title);
        moreText = rootView.findViewById(R.id.tv_tab_more);
        moreLayout = rootView.findViewById(R.id.rl_more);
        moreIcon = rootView.findViewById(R.id.itv_more);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        // The title row is hidden unless the builder enabled it, because titleVisible defaults to
        // false.
        titleLayout.setVisibility(params.titleVisible ? VISIBLE : GONE);
        titleText.setText(params.title);
        int index = params.index;

        selectedBackgroundRes = params.backgroundRes;

        // Must be created after inflation because it wraps rootView; params.tabListener receives
        // its retry callbacks.
        tabHelper = new StateView(rootView, params.tabListener);

        // In deep mode the overlay starts dark before the first state is shown.
        if (params.deepMode) {
            tabHelper.setDarkMode(true);
        }
        tabHelper.showCount(13);

        // Without a listener the title and "more" views get no click handling. In button mode only
        // moreText is clickable and gets the label; otherwise the whole title row is clickable.
        if (params.moreClickListener != null) {
            if (!params.moreAsButton) {
                titleLayout.setClickable(true);
                titleLayout.setOnClickListener(params.moreClickListener);
            } else {
                moreText.setOnClickListener(params.moreClickListener);
                moreText.setText(params.moreText);
            }
        }
        // Overriding canScrollVertically to return false stops the grid from scrolling vertically;
        // params.spanCount sets the column count, which defaults to 2.
        KwGridLayoutManager recyclerViewLayoutManager1 = new KwGridLayoutManager(getContext(), params.spanCount) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(recyclerViewLayoutManager1);
        // Each adapter setter returns the adapter, so all item settings from params are applied in
        // one chain before the click listeners are attached.
        adapter = new TabEntityAdapter<T>()
                .setItemLayout(params.itemLayoutRes)
                .setColumnSpace(params.columnSpace)
                .setImageOptions(params.imageOptions)
                .setShowMore(params.showMore)
                .setItemSpace(params.itemSpace)
                .setAnimated(params.animated);
        adapter.setOnItemClick(params.onItemClick);
        adapter.setOnItemAction(params.onItemAction);
        recyclerView.setAdapter(adapter);
        // Added on every setup; the default is the TopSpacingDecoration built in TabParams.
        recyclerView.addItemDecoration(params.itemDecoration);
        // Runs last because applySkin reads params, the bound views and the adapter, all of which
        // are set above.
        applySkin(params.deepMode);
        return this;
    }

    /**
     * Handles a banner tap: it reads the item at that position from the banner adapter's data.
     * Only a RecordInfo with a non-empty extra opens AdOpenActivity, with the extra passed as
     * "url", and records an ad event; every other case is only logged.
     */
    private void onAdClick(int position) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[509] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(position, this, 4080).isSupported) {
            return;
        }
        Object o = bannerView.getAdapter().getData().get(position);
        if (o instanceof RecordInfo) {
            RecordInfo item = ((RecordInfo) o);
            if (StringUtils.isNotEmpty(item.extra)) {
                // The activity is started from the application context, and Android requires
                // FLAG_ACTIVITY_NEW_TASK when the caller is not an Activity.
                Intent intent = new Intent(KwApp.getInstance(), AdOpenActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("url", item.extra);
                KwApp.getInstance().startActivity(intent);
                AdLogManager.addLog(AdEventBuilder.build(item, 1), "");
            } else {
                Logger2.log(TAG, " AdInfo skipUrl is null");
            }
        } else {
            Logger2.log(TAG, " unknown ad type ");
        }
    }


    /**
     * Forces a full rebind of the grid; does nothing before setupView has created the adapter.
     */
    public void notifyDataChanged() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[507] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 4064).isSupported) {
            return;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Switches the overlay to its loading view, for example before a new request; ignored if
     * setupView has not run.
     */
    public void resetTabState() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[508] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 4066).isSupported) {
            return;
        }
        if (tabHelper != null)
            tabHelper.showLoading();
    }


    /**
     * 根据状态码显示对应的状态页
     */
    public void updateTabState(int state, boolean darkMode) {
        // Maps a state code to an overlay: 3 shows empty, 2 shows a network error, and any other
        // value shows a server error. For example, updateTabState(2, true) hides the current
        // state, then shows the dark network-error view.
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[508] >> 4 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{state, darkMode}, this, 4069).isSupported) {
            return;
        }
        if (tabHelper != null) {
            // Clears whatever state is showing before the new one is displayed.
            tabHelper.hideState();
            if (state == 3) {
                tabHelper.showEmpty(darkMode);
            } else if (state == 2) {
                tabHelper.showNetworkError(darkMode);
            } else {
                tabHelper.showServerError(darkMode);
            }

        }
    }


    /**
     * Drops this tab's stored Context; views that are already inflated keep their own context.
     */
    public void releaseContext() {
        context = null;
    }

    /**
     * Hands the ad list and a holder creator for the given type to the banner, then routes its
     * item clicks to onAdClick, which looks the item up by position in that same data.
     */
    public void setAdData(List<RecordInfo> infoList, AdType type) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[507] >> 0 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{infoList, type}, this, 4057).isSupported) {
            return;
        }
        bannerView.setData(new BannerViewHolderCreator(context, infoList, type), infoList);
        bannerView.setOnItemClickListener(this::onAdClick);
    }


    /**
     * Hides any loading, empty or error overlay, then gives the list to the adapter; both steps
     * are skipped if setupView has not run.
     */
    public void setData(List<T> data) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[505] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(data, this, 4048).isSupported) {
            return;
        }
        if (tabHelper != null) {
            tabHelper.hideState();
        }

        if (adapter != null) {
            adapter.setData(data);
        }
    }

    /**
     * Turns the banner's automatic paging on or off; ignored when there is no banner view.
     */
    public void setBannerScroll(boolean isEnable) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[509] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(isEnable, this, 4075).isSupported) {
            return;
        }
        if (bannerView != null) {
            bannerView.setAutoPlayEnabled(isEnable);
        }
    }


    /**
     * 设置界面样式
     *
     * @param isDarkMode 是否是深色模式
     */
    public void applySkin(boolean isDarkMode) {
        // Reads params and adapter without null checks, so it must only run after setupView, which
        // also calls it once with params.deepMode.
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[501] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(isDarkMode, this, 4014).isSupported) {
            return;
        }
        // autoPlay decides which view carries the tab background. If it is on, backgroundLayout
        // gets selectedBackgroundRes in dark mode (home_background_tab in light mode) and
        // moreLayout is made transparent. If it is off, moreLayout gets background_tab_deep or
        // home_background_tab and backgroundLayout is made transparent.
        if (params.autoPlay) {
            ViewUtils.setBackgroundDrawable(SkinManager.getInstance().getDrawable(isDarkMode ? selectedBackgroundRes : R.drawable.home_background_tab), backgroundLayout);
            ViewUtils.setBackgroundColor(SkinManager.getInstance().getColor(R.color.kw_common_cl_transparent), moreLayout);
        } else {
            ViewUtils.setBackgroundDrawable(SkinManager.getInstance().getDrawable(isDarkMode ? R.drawable.background_tab_deep : R.drawable.home_background_tab), moreLayout);
            ViewUtils.setBackgroundColor(SkinManager.getInstance().getColor(R.color.kw_common_cl_transparent), backgroundLayout);
        }
        // The button background is only applied in button mode, matching where setupView attached
        // the listener.
        if (params.moreAsButton) {
            ViewUtils.setBackgroundDrawable(SkinManager.getInstance().getDrawable(isDarkMode ? R.drawable.bg_radio_more_deep : R.drawable.bg_radio_more), moreText);

        }
        // Checked for null because the inflated layout may not contain the re_tab_more view.
        if (params.showMoreIcon && moreLayoutButton != null) {
            ViewUtils.setBackgroundDrawable(SkinManager.getInstance().getDrawable(isDarkMode ? R.drawable.bg_radio_more_deep :
                    R.drawable.bg_recommend_more), moreLayoutButton
            );
        }
        ViewUtils.setTextColor(SkinManager.getInstance().getColor(isDarkMode ? R.color.deep_text : R.color.shallow_text_c1), titleText);
        // In light mode the title, the more text and the more icon share shallow_text_c1; in dark
        // mode the title uses deep_text and the other two use deep_text_c1.
        ViewUtils.setTextColor(SkinManager.getInstance().getColor(isDarkMode ? R.color.deep_text_c1 : R.color.shallow_text_c1), moreText, moreIcon);
        if (tabHelper != null) {
            // Lets the state overlay recolor its text to match.
            tabHelper.refreshTextColor();
        }
        // Passes the mode to the adapter so the item views can restyle.
        adapter.setDeepMode(isDarkMode);
    }

    /**
     * Fluent builder: each setter writes into one TabParams, and each build passes that same
     * object to a new tab. Tabs keep a reference to it, so setters called after build change what
     * a later applySkin on those tabs reads.
     */
    public static class TabBuilder<T> {
        private final TabParams params;
        private final Context context;

        public TabBuilder(Context context) {
            this.context = context;
            params = new TabParams();
        }

        /**
         * Creates the tab with the builder's context and runs setupView with the collected params.
         */
        public HomeRadioTab<T> build() {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[473] >> 6 & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 3791);
                if (result.isSupported) {
                    return (HomeRadioTab) result.result;
                }
            }
            return new HomeRadioTab<T>(context).setupView(params);
        }

        /**
         * Same as build(), but through the constructor that takes an index.
         */
        public HomeRadioTab<T> build(int index) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[474] >> 5 & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(index, this, 3798);
                if (result.isSupported) {
                    return (HomeRadioTab) result.result;
                }
            }
            return new HomeRadioTab<T>(context, index).setupView(params);
        }

        /**
         * Stores the index in params; setupView copies it into a local variable.
         */
        public TabBuilder<T> setIndex(int index) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[471] >> 3 & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(index, this, 3772);
                if (result.isSupported) {
                    return (TabBuilder) result.result;
                }
            }
            params.index = index;
            return this;
        }

        /**
         * Replaces the default TopSpacingDecoration that setupView adds to the grid.
         */
        public TabBuilder<T> setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[472] >> 6 & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(itemDecoration, this, 3783);
                if (result.isSupported) {
                    return (TabBuilder) result.result;
                }
            }
            params.itemDecoration = itemDecoration;
            return this;
        }

        public TabBuilder<T> setItemLayoutRes(int itemLayoutRes) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[472] >> 1 & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(itemLayoutRes, this, 3778);
                if (result.isSupported) {
                    return (TabBuilder) result.result;
                }
            }
            params.itemLayoutRes = itemLayoutRes;
            return this;
        }

        /**
         * Overrides the default section layout, which TabParams picks from the default screen
         * orientation.
         */
        public TabBuilder<T> setLayoutRes(int layoutRes) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[471] >> 0 & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(layoutRes, this, 3769);
                if (result.isSupported) {
                    return (TabBuilder) result.result;
                }
            }
            params.layoutRes = layoutRes;
            return this;
        }

        /**
         * Only shown when both autoPlay and dark mode are on; see applySkin.
         */
        public TabBuilder<T> setBackgroundRes(int backgroundRes) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[471] >> 6 & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(backgroundRes, this, 3775);
                if (result.isSupported) {
                    return (TabBuilder) result.result;
                }
            }
            params.backgroundRes = backgroundRes;
            return this;
        }

        /**
         * Makes the state overlay start dark and decides whether the first skin pass in setupView
         * is dark.
         */
        public TabBuilder<T> setDeepMode(boolean deepMode) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[470] >> 5 & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(deepMode, this, 3766);
                if (result.isSupported) {
                    return (TabBuilder) result.result;
                }
            }
            params.deepMode = deepMode;
            return this;
        }

        public TabBuilder<T> setAnimated(boolean animated) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[473] >> 4 & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(animated, this, 3789);
                if (result.isSupported) {
                    return (TabBuilder) result.result;
                }
            }
            params.animated = animated;
            return this;
        }

        public TabBuilder<T> setImageOptions(ImageOptions imageOptions) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[467] >> 0 & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(imageOptions, this, 3737);
                if (result.isSupported) {
                    return (TabBuilder) result.result;
                }
            }
            params.imageOptions = imageOptions;
            return this;
        }

        /**
         * Column count for the grid; defaults to 2.
         */
        public TabBuilder<T> setSpanCount(int spanCount) {
            params.spanCount = spanCount;
            return this;
        }

        public TabBuilder<T> setItemSpace(int itemSpace) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[467] >> 5 & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(itemSpace, this, 3742);
                if (result.isSupported) {
                    return (TabBuilder) result.result;
                }
            }
            params.itemSpace = itemSpace;
            return this;
        }

        public TabBuilder<T> setMoreText(String moreText) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[469] >> 3 & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(moreText, this, 3756);
                if (result.isSupported) {
                    return (TabBuilder) result.result;
                }
            }
            params.moreText = moreText;
            return this;
        }


        public TabBuilder<T> setOnItemClick(BaseRecyclerAdapter.OnItemClickListener onItemClick) {
            params.onItemClick = onItemClick;
            return this;
        }

        public TabBuilder<T> setOnItemAction(BaseRecyclerAdapter.OnItemClickListener onItemAction) {
            params.onItemAction = onItemAction;
            return this;
        }

        /**
         * With no listener set, setupView makes neither the title row nor the more text clickable.
         */
        public TabBuilder<T> setOnMoreClick(View.OnClickListener onMoreClick) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[466] >> 2 & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(onMoreClick, this, 3731);
                if (result.isSupported) {
                    return (TabBuilder) result.result;
                }
            }
            params.moreClickListener = onMoreClick;
            return this;
        }

        /**
         * When set, the layout is inflated into this group instead of the tab itself.
         */
        public TabBuilder<T> setParentView(ViewGroup parentView) {
            params.parentView = parentView;
            return this;
        }


        /**
         * Chooses which of backgroundLayout and moreLayout carries the skin background in
         * applySkin; defaults to true.
         */
        public TabBuilder<T> setAutoPlay(boolean autoPlay) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[469] >> 6 & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(autoPlay, this, 3759);
                if (result.isSupported) {
                    return (TabBuilder) result.result;
                }
            }
            params.autoPlay = autoPlay;
            return this;
        }


        public TabBuilder<T> setShowMore(boolean showMore) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[468] >> 3 & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(showMore, this, 3748);
                if (result.isSupported) {
                    return (TabBuilder) result.result;
                }
            }
            params.showMore = showMore;
            return this;
        }

        /**
         * Enables the background on re_tab_more in applySkin; defaults to false.
         */
        public TabBuilder<T> setShowMoreIcon(boolean showMoreIcon) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[470] >> 0 & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(showMoreIcon, this, 3761);
                if (result.isSupported) {
                    return (TabBuilder) result.result;
                }
            }
            params.showMoreIcon = showMoreIcon;
            return this;
        }

        public TabBuilder<T> setColumnSpace(int columnSpace) {
            params.columnSpace = columnSpace;
            return this;
        }

        public TabBuilder<T> setTitleVisible(boolean titleVisible) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[465] >> 5 & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(titleVisible, this, 3726);
                if (result.isSupported) {
                    return (TabBuilder) result.result;
                }
            }
            params.titleVisible = titleVisible;
            return this;
        }

        public TabBuilder<T> setTabListener(StateView.RetryListener tabListener) {
            params.tabListener = tabListener;
            return this;
        }

        /**
         * Moves the "more" listener from the title row to the more text and gives that text its
         * label and button background.
         */
        public TabBuilder<T> setMoreAsButton(boolean moreAsButton) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[469] >> 1 & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(moreAsButton, this, 3754);
                if (result.isSupported) {
                    return (TabBuilder) result.result;
                }
            }
            params.moreAsButton = moreAsButton;
            return this;
        }

        public TabBuilder<T> setTitle(String title) {
            params.title = title;
            return this;
        }


    }

    /**
     * Holds every builder setting with its default: 2 columns, an item space of 4, title hidden,
     * showMore and autoPlay on, and other flags off. The defaults are set when the builder is
     * constructed, which reads resources from KwApp.getInstance(), so the application instance
     * must exist first.
     */
    static class TabParams {
        private int index;
        public int spanCount = 2;
        public int columnSpace = 0;

        private int itemSpace = 4;
        private boolean titleVisible = false;
        private boolean showMore = true;
        private boolean autoPlay = true;
        private boolean showMoreIcon = false;
        private boolean moreAsButton = false;
        private boolean deepMode = false;
        private int backgroundRes;
        private int itemLayoutRes = R.layout.item_tab_entity;
        /**
         * Evaluated once per TabParams, so orientation changes after the builder is created do not
         * change the layout.
         */
        private int layoutRes = ScreenUtils.isPortraitByDefault() ? R.layout.layout_tab_vertical_entity : R.layout.layout_tab_entity;
        String title;
        private String moreText;
        /**
         * The default spacing comes from the x15 and y11 dimensions, converted to whole pixels.
         */
        private RecyclerView.ItemDecoration itemDecoration =
                new TopSpacingDecoration((int) KwApp.getInstance().getResources().getDimension(R.dimen.x15),
                        (int) KwApp.getInstance().getResources().getDimension(R.dimen.y11)
                );
        /**
         * By default item images are cropped with rounded corners, using the
         * home_rec_item_image_radius dimension as the radius in pixels.
         */
        private ImageOptions imageOptions =
                new cn.zenrevik.base.imageloader.glide.CropTransformation(null, 0)
                        .withRoundRadius(KwApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.home_rec_item_image_radius));
        private View.OnClickListener moreClickListener;
        public BaseRecyclerAdapter.OnItemClickListener onItemClick;
        public BaseRecyclerAdapter.OnItemClickListener onItemAction;
        public StateView.RetryListener tabListener;
        private boolean animated = false;
        public ViewGroup parentView;

    }
}
