/*
 * Builds the home recommendation screen from a portrait or landscape layout chosen at
 * construction, then asks the presenter for song lists and personal recommendations once the view
 * exists. Loaded song lists are grouped by list name into category tabs. The billboard category
 * fills its own fixed frame, other categories are appended to a linear container, and an ad tab
 * joins them only after banner ads arrive. Taps open a detail page or play the list, and each logs
 * an event under a source path rooted at the page's source type. The shared tabs map is read by
 * the skin, player-state, page-in/out, destroy and error handlers.
 */
package cn.zenrevik.kwmusiccar.ui.homerecommend;

import app.pay.model.PersonalRecConfigBean;
import app.playlist.model.QueryResult;
import app.messaging.MessageBus;
import app.model2.RecordInfo;
import app.support.SlotConstants;
import app.ui.decoration.BottomSpacingDecoration;
import app.ui.decoration.EndCapSpacingDecoration;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.quku.BaseQukuItem;
import cn.zenrevik.base.bean.quku.SongListInfo;
import cn.zenrevik.base.cache.CacheManager;
import cn.zenrevik.base.config.ConfigFacade;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.log.sevicelevel.ServiceLogger;
import cn.zenrevik.base.log.sevicelevel.bean.ActionLogBean;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.commercialization.AdManager;
import cn.zenrevik.commercialization.AdType;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.KwCarPlay.KwCarPlay;
import cn.zenrevik.kwmusiccar.ad.AdListener;
import cn.zenrevik.kwmusiccar.ui.MainActivity;
import cn.zenrevik.kwmusiccar.ui.SongListDetailFactory;
import cn.zenrevik.kwmusiccar.ui.StateView;
import cn.zenrevik.kwmusiccar.ui.base.BaseListFragment;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.kwmusiccar.ui.dialog.DialogQueue;
import cn.zenrevik.kwmusiccar.ui.dialog.MobileLoginDialog;
import cn.zenrevik.kwmusiccar.ui.homeradio.HomeRadioTab;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;
import cn.zenrevik.kwmusiccar.util.PlayManager;
import cn.zenrevik.kwmusiccar.util.ToastUtil;
import cn.zenrevik.mod.playcontrol.PlayControlPanel;
import cn.zenrevik.mod.playcontrol.PlayerState;
import cn.zenrevik.mod.skin.SkinManager;
import cn.zenrevik.mod.stronglogin.LoginManager;
import cn.zenrevik.open.OpenStatistics;
import cn.zenrevik.service.PlayProxy;
import cn.zenrevik.statistics.SourceType;
import cn.zenrevik.unkeep.base.bean.PlayFrom;
import cn.zenrevik.mvp.presenter.BasePresenter;

import player.PlayerManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements the presenter's view callbacks and the state view's retry hook. The presenter is
 * attached in onCreate, and its listeners are registered in onViewCreated and removed in
 * onDestroyView.
 */
public class HomeRecommendFragment extends BaseListFragment<IHomeRecommendView, HomeRecommendPresenter>
        implements IHomeRecommendView, StateView.RetryListener {
    private static final String LOG_TAG = HomeRecommendFragment.class.getSimpleName();

    /**
     * Obtained in onCreate and used for every navigation out of this screen, including the one the
     * personal recommendation view performs.
     */
    private NavController navController;
    /**
     * Created in onViewCreated only when an activity is attached, so every later use checks it for
     * null.
     */
    private PersonalRecommendView recommendLayout;
    /**
     * The billboard frame is looked up inside this view. In landscape on API 23+, its horizontal
     * scroll offset decides whether the small play view is shown.
     */
    private FrameLayout homeScrollView;
    /**
     * Looked up only in landscape; in portrait both stay null.
     */
    private View bigPlayView, smallPlayView;

    /**
     * Shows the loading, empty and error states for the header. It is built in onViewCreated, and
     * each handler that uses it checks for null first.
     */
    private StateView headerController;

    /**
     * Receives every non-billboard category frame, and later the ad frame.
     */
    private LinearLayout recommendListContainer;
    /**
     * Fixed at construction. Every layout branch below follows it, so it always matches the
     * inflated layout.
     */
    private boolean isVerticalLayout;

    private List<SongListInfo> songs;
    /**
     * Maps list name to that category's song lists, in load order. It is rebuilt on each load and
     * also holds the ad banner entry.
     */
    private Map<String, List<SongListInfo>> categoryLists;
    /**
     * Maps category key to the URL of the first song list seen in that category. That value is
     * used as the tab title and as the title of the "more" page.
     */
    private Map<String, String> categoryTitles;
    /**
     * Replaced on each load. The ad tab is put in only after its ad data arrives.
     */
    private Map<String, HomeRadioTab<SongListInfo>> tabs;
    /**
     * Holds one entry, the billboard title mapped to the lists shown in the billboard tab. It is
     * recreated each time the billboard is rendered.
     */
    private Map<String, List<SongListInfo>> billboardLists;

    /**
     * List name whose category is rendered in the dedicated billboard frame, not in the list
     * container.
     */
    private static final String BILLBOARD_KEY = "2";
    //不在首页显示的分类
    private static final String EXCLUDED_KEY = "3";
    /**
     * Synthetic category key. It holds a copy of all loaded lists and is rendered as the ad tab.
     */
    private static final String AD_BANNER_KEY = "ad_banner";
    /**
     * Built while the song lists are rendered but left out of tabs until onAdLoaded supplies the
     * vertical banner ads.
     */
    private HomeRadioTab<SongListInfo> adTabView;
    /**
     * Frame of the ad tab. It is held back and added to the container only when the ads arrive.
     */
    private FrameLayout adLayout;

    /**
     * When set, its timestamp is appended to the popup ad's dialog queue key.
     */
    private RecordInfo currentAd;
    /**
     * True until the first reportPageOut. After that, page-ins skip the popup ad and go straight
     * to the login check.
     */
    private boolean showPopupOnResume = true;
    /**
     * Orders the startup dialogs: the popup ad is queued with priority 1 and the strong-login
     * dialog with priority 2.
     */
    private DialogQueue dialogQueue = new DialogQueue(this);

    /**
     * Added on the fifth slot in onViewCreated and removed in onDestroyView. The two calls must
     * stay paired.
     */
    AdListener adListener = new AdListener() {
        @Override
        public void onAdStart(QueryResult queryResult) {
        }

        @Override
        public void onAdPause(QueryResult queryResult) {
        }

        @Override
        public void onAdEnd(QueryResult queryResult) {
        }

        @Override
        public void onAdError() {
        }

        @Override
        public void onAdSwitch(QueryResult preAd,int preIndex, QueryResult currentAd, int currentIndex) {

        }
    };

    /**
     * Picks the layout once from the default orientation. Everything else that branches on
     * isVerticalLayout relies on this choice.
     */
    public HomeRecommendFragment() {
        isVerticalLayout = ScreenUtils.isPortraitByDefault();
        if (isVerticalLayout) {
            setLayoutRes(R.layout.fragment_recommend_vertical);
        } else {
            setLayoutRes(R.layout.fragment_recommend);
        }
    }

    @Override
    public HomeRecommendPresenter createPresenter() {
        return new HomeRecommendPresenter();
    }

    /**
     * Handles the play action on a tab item. If the item is the list last started from this
     * screen, the action pauses or resumes the current queue and needs no network. Otherwise it
     * needs a connection and asks the presenter to play the list from index 0. Every path logs
     * under root -> URL -> name -> quick-play button.
     */
    private void playSongItem(BaseRecyclerAdapter adapter, int i) {
        SongListInfo songListInfo = (SongListInfo) adapter.getItem(i);
        if (songListInfo != null) {
            SourceType parent = SourceType.makeSourceTypeWithRoot(getSourceType());
            parent.appendChild(SourceType.makeNoEmptyStr(songListInfo.getUrl()));
            parent.appendChild(SourceType.makeNoEmptyStr(songListInfo.getName()));

            //预加载的歌单
            boolean isPreLoad = ConfigFacade.getString("appconfig", "key_pre_play_list_from","").equals(songListInfo.getId() + "");
            if (isPreLoad) {
                //记录播放来源为触屏
                KwCarPlay.setPlayFrom(PlayFrom.TOUCHSCREEN);
                // Playing and buffering both count as active, so a tap during buffering pauses
                // rather than restarts.
                if (PlayerManager.getInstance().getStatus() == PlayProxy.Status.PLAYING || PlayerManager.getInstance().getStatus() == PlayProxy.Status.BUFFERING) {
                    PlayerManager.getInstance().pause();

                    //点击暂停也要埋点
                    parent.appendChild("快捷播放按钮");
                    Map<String, String> params = new HashMap<>();
                    params.put("EVENT_NAME", "click_Home_HeadListModel_Play");
                    params.put("page_id", getPageType());
                    params.put("elem_id", String.valueOf(songListInfo.getId()));
                    params.put("elem_name", SourceType.makeNoEmptyStr(songListInfo.getName()));
                    ServiceLogger.logEvent(parent.generatePath(true), "PAUSE", params);

                } else {
                    PlayManager.getInstance().continuePlayType(1);
                    parent.appendChild("快捷播放按钮");

                    Map<String, String> params = new HashMap<>();
                    params.put("EVENT_NAME", "click_Home_HeadListModel_Play");
                    params.put("page_id", getPageType());
                    params.put("elem_id", String.valueOf(songListInfo.getId()));
                    params.put("elem_name", SourceType.makeNoEmptyStr(songListInfo.getName()));
                    ServiceLogger.logEvent(parent.generatePath(true), "PLAY", params);
                }
            } else {
                // Only this branch fetches a new list, so only it refuses to go on without a
                // connection.
                if (!NetworkStateUtil.isConnected()) {
                    ToastUtil.show(getResources().getString(R.string.network_error));
                    return;
                }
                parent.appendChild("快捷播放按钮");

                Map<String, String> params = new HashMap<>();
                params.put("EVENT_NAME", "click_Home_HeadListModel_Play");
                params.put("page_id", getPageType());
                params.put("elem_id", String.valueOf(songListInfo.getId()));
                params.put("elem_name", SourceType.makeNoEmptyStr(songListInfo.getName()));
                // Only the fresh-play event carries list_class.
                params.put("list_class", songListInfo.getUrl());

                ServiceLogger.logEvent(parent.generatePath(true), "PLAY", params);

                presenter.playSongList(songListInfo, 0, parent);
            }
        }
    }

    /**
     * Opens the full list page for one category. The title comes from categoryTitles. When it is
     * null, the page still opens, but without a source path and without the click event. The cast
     * is valid because category values are ArrayList instances built in onSongListLoaded.
     */
    private void openMoreList(String key, List<SongListInfo> songListInfos, View v) {
        Bundle args = new Bundle();
        String title = categoryTitles.get(key);
        args.putString("Title", title);
        args.putSerializable("Recommend_List", (Serializable) songListInfos);
        if (title != null) {
            SourceType parent = SourceType.makeSourceTypeWithRoot(getSourceType());
            parent.appendChild(title);
            args.putString("keyPageName", title);
            args.putSerializable("keyPagePath", parent);

            Map<String, String> params = new HashMap<>();
            params.put("EVENT_NAME", "click_Home_HeadListModel_More");
            params.put("page_id", getPageType());
            params.put("elem_name", "更多");
            ServiceLogger.logEvent(parent.generatePath(true) + "->" + "更多", "", params);
        }
        NavigationUtil.navigate(navController, R.id.action_mainFragment_to_recommendFragment, args, R.id.mainFragment);
    }

    /**
     * Opens the detail page for a tapped list, then logs OPEN_PAGE with the same root -> URL ->
     * name path that was given to the detail page.
     */
    private void openSongList(BaseRecyclerAdapter adapter, int i) {
        SongListInfo item = (SongListInfo) adapter.getItem(i);
        SourceType parent = SourceType.makeSourceTypeWithRoot(getSourceType());
        if (item != null) {
            parent.appendChild(SourceType.makeNoEmptyStr(item.getUrl()));
            parent.appendChild(SourceType.makeNoEmptyStr(item.getName()));
        }
        NavigationUtil.navigate(navController, SongListDetailFactory.create(item, item.getName(), parent), R.id.mainFragment);

        Map<String, String> params = new HashMap<>();
        params.put("EVENT_NAME", "click_Home_HeadListModel");
        params.put("page_id", getPageType());
        params.put("elem_id", String.valueOf(item.getId()));
        params.put("elem_name", SourceType.makeNoEmptyStr(item.getName()));
        params.put("list_class", item.getUrl());
        ServiceLogger.logEvent(parent.generatePath(true), "OPEN_PAGE", params);
    }

    /**
     * Item taps open the detail page, while the separate item action in createPlayItemListener
     * plays the list.
     */
    private BaseRecyclerAdapter.OnItemClickListener createOpenItemListener() {
        return this::openSongList;
    }

    private BaseRecyclerAdapter.OnItemClickListener createPlayItemListener() {
        return this::playSongItem;
    }

    /**
     * Captures the category key and its lists, so each tab's "more" button opens its own category.
     */
    private View.OnClickListener createMoreClickListener(String key, List<SongListInfo> songListInfos) {
        return (v) -> openMoreList(key, songListInfos, v);
    }

    /**
     * Callback from the startup login request. When a strong login is required and
     * MainActivity.sForeground is still false, it queues the mobile login dialog. The task returns
     * true only when the dialog is shown. It then sets sForeground so later checks do not queue it
     * again, and advances the queue on dismiss. When MobileLoginDialog.sSwitchEnabled is set, it
     * returns false and shows nothing.
     */
    private void checkStrongLogin(boolean needStrongLogin) {
        if (needStrongLogin && !MainActivity.sForeground) {
            dialogQueue.enqueue("stronglogin", 2, false,
                    new DialogQueue.Task() {
                        @Override
                        public boolean show(Runnable runOnDismiss) {
                            if (!MobileLoginDialog.sSwitchEnabled) {
                                MobileLoginDialog mobileLoginDialog = new MobileLoginDialog(getActivity());
                                mobileLoginDialog.show();
                                mobileLoginDialog.setOnDismissListener((dialog) -> runAfterDismiss(runOnDismiss, dialog));
                                MainActivity.sForeground = true;
                                return true;
                            } else {
                                return false;
                            }
                        }

                        @Override
                        public void dismiss() {

                        }

                        private void runAfterDismiss(Runnable runOnDismiss, DialogInterface dialog) {
                            runOnDismiss.run();
                        }
                    });
        }
    }

    /**
     * When offline, it sets sForeground before returning, so later strong-login callbacks skip the
     * dialog.
     */
    private void checkLoginState() {
        //未联网时不检查登录状态
        if (!NetworkStateUtil.isConnected()) {
            MainActivity.sForeground = true;
            return;
        }
        LoginManager.getInstance().requestStartupLogin(this::checkStrongLogin);
    }

    /**
     * Runs at the end of onViewCreated, after all listeners are registered. The first song-list
     * request passes false, while onRetry passes true.
     */
    private void initAfterInflate() {
        reporter.endStage("INFLATE_COST");
        presenter.requestSongList(false);
        presenter.refreshPersonalRecommend();
        presenter.registerActivity(getActivity());
        reportPageIn();
    }

    /**
     * Reports exposure of the billboard lists. It reads the single entry of billboardLists and
     * joins the ids and the names into one string each. It logs under root -> category title ->
     * joined names. Nothing is reported before a billboard has been rendered.
     */
    public void reportBillboardExposure() {
        if (billboardLists != null) {
            Map.Entry<String, List<SongListInfo>> entry = billboardLists.entrySet().iterator().next();
            String categoryName = entry.getKey();
            List<SongListInfo> songListInfos = entry.getValue();

            ArrayList<Long> songListIds = new ArrayList<>();
            ArrayList<String> songListNames = new ArrayList<>();

            for (int i = 0; i < songListInfos.size(); i++) {
                SongListInfo songListInfo = songListInfos.get(i);
                songListIds.add(songListInfo.getId());
                songListNames.add(songListInfo.getName());
            }

            OpenStatistics.reportPageExposure(getPageType());
            SourceType parent = SourceType.makeSourceTypeWithRoot(getSourceType());
            parent.appendChild(SourceType.makeNoEmptyStr(categoryName));

            String listid = ActionLogBean.joinList(songListIds);
            String listName = ActionLogBean.joinList(songListNames);

            ServiceLogger.logExposure(parent.generatePath(true) + "->" + listName, "exp_Home_HeadListModel", getPageType(), listid, listName);
        }
    }

    /**
     * Moves focus back to the root view while the fragment is paused.
     */
    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        Logger2.log(LOG_TAG, getClass().getSimpleName() + "@" + getLogTag() + " onFragmentPause");
        if (getView() != null) {
            getView().requestFocus();
        }
    }

    /**
     * On every resume, billboard exposure is reported again and the personal recommendation is
     * refreshed, but only once the view has built its recommendation layout.
     */
    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        Logger2.log(LOG_TAG, getClass().getSimpleName() + "@" + getLogTag() + " onFragmentResume");
        reportBillboardExposure();
        if (presenter != null && recommendLayout != null) {
            presenter.refreshPersonalRecommend();
        }
    }

    /**
     * The reporter must exist before onViewCreated calls endStage on it. The presenter is attached
     * here, before any request is made.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reporter = obtainReporter(savedInstanceState);
        navController = NavHostFragment.findNavController(this);
        presenter.attachView(this);
    }

    /**
     * Undoes what onViewCreated registered: presenter and recommendation listeners, tab contexts,
     * the activity registration and the ad listener.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unregisterListeners();
        if (recommendLayout != null) {
            recommendLayout.unregisterListeners();
        }
        if (tabs != null) {
            for (Map.Entry<String, HomeRadioTab<SongListInfo>> entry : tabs.entrySet()) {
                entry.getValue().releaseContext();
            }
        }
        presenter.unregisterActivity(getActivity());
        MessageBus.getInstance().removeTypedListener(SlotConstants.FIFTH_SLOT, adListener);
    }

    /**
     * Finds the views and builds the personal recommendation view. It registers the ad,
     * player-state and presenter listeners, then starts loading through initAfterInflate, which
     * must stay last so the listeners exist when results come back.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        headerController = new StateView(view, this);
        super.onViewCreated(view, savedInstanceState);

        FrameLayout personalLayout = view.findViewById(R.id.layout_personal_recommand_control);
        homeScrollView = view.findViewById(R.id.scrollView_home);
        // View.setOnScrollChangeListener exists only from API 23. The small play view is only
        // found in landscape, so the listener is restricted to that case too.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isVerticalLayout) {
            homeScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // scrollX is the new horizontal scroll offset. The small play view appears once the
                    // scroll passes the big view's width plus the x36 margin, e.g. width 400 and
                    // margin 36 give a threshold of 436. The fallback is 300 px when the big view
                    // is missing.
                    if (scrollX > (bigPlayView == null ?
                            300 : getResources().getDimensionPixelOffset(R.dimen.x36) + bigPlayView.getWidth())) {
                        smallPlayView.setVisibility(View.VISIBLE);
                    } else {
                        smallPlayView.setVisibility(View.GONE);
                    }
                }
            });
        }
        recommendListContainer = view.findViewById(R.id.ll_recommend_list);

        if (!isVerticalLayout) {
            bigPlayView = view.findViewById(R.id.layout_play_big);
            smallPlayView = view.findViewById(R.id.layout_play_small);
        }

        // Without an attached activity, the personal recommendation area stays empty and
        // recommendLayout stays null.
        if (getActivity() != null) {
            recommendLayout = new PersonalRecommendView(getActivity(), isVerticalLayout, presenter, navController);
            recommendLayout.setSourceType(getSourceType());
            recommendLayout.refreshRecommend();
            personalLayout.addView(recommendLayout.getRootView());
        }
        // Uses the same orientation test as the constructor, so the simple play control exists
        // only in the landscape layout.
        if (!ScreenUtils.isPortraitByDefault()) {
            initPlayControlViewSimple(view);
            getPlayControlView().setSourceType(getSourceType());
        }
        // Applies the current skin right away. Tabs are still null here, so only the header, play
        // panel and recommendation view are themed until onSongListLoaded runs it again.
        onPlayStateChanged(SkinManager.getInstance().isDarkMode());

        // The content frame takes focus on creation, so focus does not start on a tab item.
        FrameLayout frameLayoutContent = view.findViewById(R.id.frameLayout_content);
        frameLayoutContent.setFocusable(true);
        frameLayoutContent.setFocusableInTouchMode(true);
        frameLayoutContent.requestFocus();
        MessageBus.getInstance().addTypedListener(SlotConstants.FIFTH_SLOT, adListener);
        // Each player state change redraws all tabs, so the items' play indicators stay in sync.
        addPlayerStateListener(this::onPlayerStateChanged);

        presenter.registerListeners();

        initAfterInflate();
    }

    @Override
    public void onFragmentFirstVisible(Bundle savedInstanceState) {
        super.onFragmentFirstVisible(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Despite its name, this applies the dark or light skin, taking SkinManager.isDarkMode, to
     * every tab, the header text, the play panel and the recommendation view.
     */
    @Override
    public void onPlayStateChanged(boolean isDeep) {
        if (tabs != null) {
            for (Map.Entry<String, HomeRadioTab<SongListInfo>> entry : tabs.entrySet()) {
                entry.getValue().applySkin(isDeep);
            }
        }
        if (headerController != null) {
            headerController.refreshTextColor();
        }
        PlayControlPanel playControlPanel = getPlayControlView();
        if (playControlPanel != null) {
            playControlPanel.applyTheme(isDeep);
        }
        if (recommendLayout != null){
            recommendLayout.updateTheme(isDeep);
        }
    }

    /**
     * Builds the category tabs from the loaded lists. Lists are grouped by list name, skipping the
     * excluded name. For example, names 1, 1, 2, 3 give category 1 with two lists, category 2 with
     * one, and nothing for 3. HashMap iteration order is not insertion order, so the container's
     * category order is not the server's order.
     */
    @Override
    public void onSongListLoaded(KwList<SongListInfo> data) {

        reporter.endStage("REQUEST_COST");
        long start = System.currentTimeMillis();

        headerController.hideState();
        this.songs = data.getItems();
        categoryLists = new HashMap<>();
        categoryTitles = new HashMap<>();
        for (int i = 0; i < this.songs.size(); i++) {
            SongListInfo songListInfo = this.songs.get(i);
            //首页不显示excluded分类
            if (EXCLUDED_KEY.equals(songListInfo.getListName())) {
                continue;
            }
            if (!categoryLists.containsKey(songListInfo.getListName())) {
                List<SongListInfo> tmps = new ArrayList<>();
                tmps.add(songListInfo);
                categoryLists.put(songListInfo.getListName(), tmps);
                // The first list of a category supplies that category's title, its URL.
                categoryTitles.put(songListInfo.getListName(), songListInfo.getUrl());
            } else {
                List<SongListInfo> tmps = categoryLists.get(songListInfo.getListName());
                if (tmps != null) {
                    tmps.add(songListInfo);
                }
            }
        }
        //add ad banner
        categoryLists.put(AD_BANNER_KEY, new ArrayList<>(this.songs));
        categoryTitles.put(AD_BANNER_KEY, "广告");

        tabs = new HashMap();
        Iterator<Map.Entry<String, List<SongListInfo>>> iter = categoryLists.entrySet().iterator();
        while (iter.hasNext()) {
            // Defaults for ordinary categories. Portrait shows 4 columns and landscape 2, with 4
            // items. Auto play is on only in landscape.
            int tipCount = isVerticalLayout ? 4 : 2;
            int playItem = 4;
            boolean animate = !isVerticalLayout;
            boolean billboard = false;
            boolean showMore = true;

            Map.Entry<String, List<SongListInfo>> entry = iter.next();
            String categoryName = entry.getKey();
            String categoryTitle = categoryTitles.get(categoryName);

            List<SongListInfo> songListInfos = entry.getValue();
            Log.e(LOG_TAG, "key:" + categoryName + " title:" + categoryTitle);
            // Categories whose first list has an empty URL get no tab. The ad banner always has a
            // title, so it is never skipped.
            if (StringUtils.isEmpty(categoryTitle)) {
                continue;
            }
            FrameLayout frameLayout;
            // The billboard reuses a fixed frame in the layout, so old content is cleared first.
            // Landscape shows 3 items in 3 columns and portrait 4, with no "more" button. For
            // example, 10 billboard lists in landscape keep only subList(0, 3) for exposure.
            if (BILLBOARD_KEY.equals(categoryName)) {
                //榜单分类单独展示
                frameLayout = homeScrollView.findViewById(R.id.layout_billboard_songlist_control);
                frameLayout.removeAllViews();
                playItem = isVerticalLayout ? 4 : 3;
                tipCount = isVerticalLayout ? 4 : 3;
                animate = false;
                billboard = true;
                showMore = false;
                billboardLists = new HashMap<>();
                billboardLists.put(categoryTitle, songListInfos.subList(0, Math.min(playItem, songListInfos.size())));

                // Exposure is reported as soon as the billboard is built, not only on resume.
                reportBillboardExposure();
            } else {
                frameLayout = (FrameLayout) LayoutInflater.from(getActivity()).inflate(
                        R.layout.layout_recommend_item, null);
                // Portrait stacks the frames full width with a top margin. Landscape gives each a
                // fixed width with side margins, for the horizontal scroller.
                int width = isVerticalLayout ?
                                LinearLayout.LayoutParams.MATCH_PARENT
                                : getResources().getDimensionPixelOffset(R.dimen.home_rec_list_width);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        width,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                if (isVerticalLayout) {
                    layoutParams.topMargin = SkinManager.getInstance().getDimensionPixel(R.dimen.x33);
                } else {
                    layoutParams.leftMargin = SkinManager.getInstance().getDimensionPixel(R.dimen.x18);
                    layoutParams.rightMargin = SkinManager.getInstance().getDimensionPixel(R.dimen.x18);
                }
                frameLayout.setLayoutParams(layoutParams);
            }

            frameLayout.setVisibility(View.VISIBLE);
            HomeRadioTab.TabBuilder<SongListInfo> tabBuilder =
                    new HomeRadioTab.TabBuilder<SongListInfo>(getActivity())
                            .setParentView(frameLayout)
                            .setTitleVisible(!AD_BANNER_KEY.equals(categoryName))
                            .setTitle(categoryTitle)
                            .setAutoPlay(animate)
                            .setItemSpace(playItem)
                            .setColumnSpace(2)
                            .setColumnSpace(1)
                            .setSpanCount(tipCount)
                            .setShowMore(showMore)
                            .setOnMoreClick(createMoreClickListener(categoryName, songListInfos))
                            .setOnItemClick(createOpenItemListener())
                            .setOnItemAction(createPlayItemListener());

            // Landscape tabs get the tab backgrounds. Portrait tabs get bottom item spacing and a
            // "more" icon.
            if (!isVerticalLayout) {
                tabBuilder.setIndex(R.drawable.home_background_tab)
                        .setBackgroundRes(R.drawable.home_background_tab_deep);
            } else {
                tabBuilder.setItemDecoration(new BottomSpacingDecoration((int) KwApp.getInstance().getResources().getDimension(R.dimen.x16), 0));
                tabBuilder.setShowMoreIcon(true);
            }
            // Only the landscape billboard swaps in the billboard-specific tab and item layouts,
            // with end-cap spacing.
            if (billboard && !isVerticalLayout) {
                tabBuilder.setLayoutRes(R.layout.layout_tab_entity_billboard)
                        .setItemLayoutRes(R.layout.item_tab_entity_billboard)
                        .setItemDecoration(new EndCapSpacingDecoration((int) KwApp.getInstance().getResources().getDimension(R.dimen.x16), 0));
            }
            // Animation is on for the billboard tab only; auto play was set separately above.
            tabBuilder.setAnimated(billboard);

            // The ad tab is built with build(1) and held back. It is neither put in tabs nor added
            // to the container until onAdLoaded receives RECOMMAND_VER_BANNER ads.
            if (AD_BANNER_KEY.equals(categoryName)) {
                // ad item
                tabBuilder.setLayoutRes(R.layout.layout_tab_entity_ad);
                adTabView = tabBuilder.build(1);
                presenter.loadBannerAd(AdType.RECOMMAND_VER_BANNER);
                adLayout = frameLayout;
            } else {
                HomeRadioTab<SongListInfo> tab = tabBuilder.build();
                tab.setData(songListInfos);
                tabs.put(categoryName, tab);

                // The billboard frame is already part of the layout, so only the other frames are
                // appended.
                if (!billboard) {
                    recommendListContainer.addView(frameLayout);
                }
            }
        }

        // Runs the skin pass again so the newly built tabs match the current mode.
        onPlayStateChanged(SkinManager.getInstance().isDarkMode());

        Logger2.log("LazyLoadFragment", "recommend cost:" + (System.currentTimeMillis() - start));
        reporter.endStage("DATA_RENDER_COST");

        // Pairs with endPageLoad in onRetry.
        startPageLoad("MAIN_RECOMMEND");
    }

    @Override
    public void onDataEvent(PersonalRecConfigBean data) {
        if (recommendLayout != null) {
            recommendLayout.onRecommendLoaded(data);
        }
    }

    /**
     * On the first page-in, the popup ad is loaded when the cache check for the HOME_POPUP key
     * returns true, and the login check runs after that popup closes or fails to show. In every
     * other case, the login check runs directly. Each page-in also restarts banner scrolling in
     * the recommendation view and all tabs.
     */
    @Override
    public void reportPageIn() {
        super.reportPageIn();
        //首次进入首页且Ad未过期弹出开屏大图，否则检查后台登录状态
        if (showPopupOnResume) {
            if (CacheManager.getInstance().isOutFile("AD_CACHE", AdType.HOME_POPUP.toString())) {
                presenter.loadPopupAd(AdType.HOME_POPUP);
            } else {
                Logger2.log(LOG_TAG, " AdType.HOME_POPUP isOutFile false");
                checkLoginState();
            }
        } else {
            checkLoginState();
        }
        if (recommendLayout != null) {
            recommendLayout.startBanner();
        }
        if (tabs != null) {
            for (Map.Entry<String, HomeRadioTab<SongListInfo>> entry : tabs.entrySet()) {
                entry.getValue().setBannerScroll(true);
            }
        }
    }

    /**
     * Stops banner scrolling. It also clears showPopupOnResume, so later page-ins skip the popup
     * ad.
     */
    @Override
    public void reportPageOut() {
        super.reportPageOut();
        showPopupOnResume = false;
        if (recommendLayout != null) {
            recommendLayout.stopBanner();
        }
        if (tabs != null) {
            for (Map.Entry<String, HomeRadioTab<SongListInfo>> entry : tabs.entrySet()) {
                entry.getValue().setBannerScroll(false);
            }
        }
    }

    /**
     * Queues the popup ad with priority 1, unless the activity is gone. If AdManager does not show
     * it, the login check runs and the queue advances at once. Otherwise both happen in the ad's
     * dismiss callback. The queue's dismiss hook asks AdManager to close the ad.
     */
    @Override
    public void showPopupAd(RecordInfo adInfo) {
        Activity activity = getActivity();
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }

        dialogQueue.enqueue("popupAd" + (currentAd == null ? "" : currentAd.timestamp), 1, false, new DialogQueue.Task() {
            @Override
            public boolean show(Runnable runOnDismiss) {
                boolean shown = AdManager.getInstance().showAd(AdType.HOME_POPUP, getContext(), adInfo,
                        (dialog) -> {
                            runAfterDismiss(runOnDismiss, dialog);
                        });
                if (!shown) {
                    checkLoginState();
                    runOnDismiss.run();
                }
                return shown;
            }

            @Override
            public void dismiss() {
                AdManager.getInstance().dismissAd();
            }

            private void runAfterDismiss(Runnable runOnDismiss, DialogInterface dialog) {
                checkLoginState();
                runOnDismiss.run();
            }
        });
    }

    /**
     * Sent as page_id in every event this screen logs.
     */
    @Override
    public String getPageType() {
        return "HomeTab";
    }

    /**
     * HOME_BANNER ads go to the recommendation view. Vertical banner ads fill the waiting ad tab,
     * which is then put in tabs so skin, player and banner-scroll updates reach it. Its frame is
     * appended at the end of the container.
     */
    @Override
    public void onAdLoaded(List<RecordInfo> adList, AdType adType) {
        switch (adType) {
            case HOME_BANNER:
                if (recommendLayout != null) {
                    recommendLayout.onAdInfoLoaded(adList, adType);
                }
                break;
            case RECOMMAND_VER_BANNER:
                if (adTabView != null) {
                    adTabView.setAdData(adList, adType);
                    tabs.put(AD_BANNER_KEY, adTabView);
                    recommendListContainer.addView(adLayout);
                }
                break;
            default:
        }
    }

    /**
     * Only HOME_BANNER is handled: it calls the recommendation view's onAdLoadFailed. Other types
     * are ignored.
     */
    @Override
    public void onBannerAdReady(AdType adType) {
        if (adType == AdType.HOME_BANNER) {
            if (recommendLayout!=null){
                recommendLayout.onAdLoadFailed();
            }
        }
    }

    @Override
    public void onPageRefresh() {
        if (headerController != null) {
            headerController.showLoading();
        }
    }

    /**
     * The state is hidden first. An error or empty view is shown only when no tab has been built,
     * so an error after a successful load leaves the tabs in view.
     */
    @Override
    public void onHeaderStateChanged(int errorCode) {
        if (headerController == null) {
            return;
        }

        //已有推荐内容时不显示错误状态
        headerController.hideState();
        if (tabs != null && tabs.size() > 0) {
            return;
        }

        // Error code 3 shows the empty state and 2 the network error; any other value shows the
        // server error.
        if (errorCode == BasePresenter.ERROR_EMPTY) {
            headerController.showDefaultEmpty();
        } else if (errorCode == BasePresenter.ERROR_NETWORK) {
            headerController.showDefaultNetworkError();
        } else {
            headerController.showDefaultServerError();
        }
    }

    /**
     * Replaces the queue and plays from index 0. It then saves the list id, which is what
     * playSongItem compares to decide whether a tap toggles play or pause.
     */
    @Override
    public void onPlayListSelected(List<Music> songList, BaseQukuItem playItem) {
        if (headerController != null) {
            headerController.hideState();
        }
        PlayManager.getInstance().replaceAndPlayFromTouch(songList, 0);
        //请求列表播放完成保存列表
        ConfigFacade.setString("appconfig", "key_pre_play_list_from", playItem.getId() + "",true);
    }

    private void onPlayerStateChanged(PlayerState state) {
        if (tabs != null) {
            for (Map.Entry<String, HomeRadioTab<SongListInfo>> entry : tabs.entrySet()) {
                entry.getValue().notifyDataChanged();
            }
        }
    }

    @Override
    public void onRecommendDataChanged(RecommendDataEvent data) {
        if (recommendLayout != null) {
            recommendLayout.loadDailyCover(data);
        }
    }

    /**
     * Closes the current page-load measurement before the forced reload, which starts a new one
     * when the lists render.
     */
    @Override
    public void onRetry() {
        endPageLoad();
        presenter.requestSongList(true);
    }
}
