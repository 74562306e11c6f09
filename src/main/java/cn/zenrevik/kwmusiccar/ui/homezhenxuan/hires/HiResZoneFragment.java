/*
 * A page that lists Hi-Res zones and plays or opens their items. When the fragment first becomes
 * visible it attaches its presenter and loads data. The presenter answers through showLoading,
 * showError, showZones and playMusics. showZones builds a ConcatAdapter with an icon header
 * followed by one HomeRadioTab per zone. A zone subtitle of "15" marks single tracks, while "13"
 * and "8" mark albums and song lists. Item clicks route on the module name with the same codes.
 * The list id that was last played is kept under config key "key_pre_play_list_from", so a play
 * click on the same list pauses or resumes playback instead of reloading it.
 */
package cn.zenrevik.kwmusiccar.ui.homezhenxuan.hires;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrevik.base.bean.HiResZone;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.quku.AlbumInfo;
import cn.zenrevik.base.bean.quku.SongListInfo;
import cn.zenrevik.base.config.ConfigFacade;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.log.sevicelevel.ServiceLogger;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.KwCarPlay.KwCarPlay;
import cn.zenrevik.kwmusiccar.ui.base.BaseFragment;
import cn.zenrevik.kwmusiccar.ui.base.BaseListFragment;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.kwmusiccar.ui.LayoutManagers;
import cn.zenrevik.kwmusiccar.ui.homeradio.HomeRadioTab;
import cn.zenrevik.kwmusiccar.ui.homezhenxuan.LeftIconAdapter;
import cn.zenrevik.kwmusiccar.ui.homezhenxuan.TopIconAdapter;
import cn.zenrevik.kwmusiccar.ui.homezhenxuan.ZhenxuanTabAdapter;
import cn.zenrevik.kwmusiccar.ui.StateView;
import cn.zenrevik.kwmusiccar.util.PlayManager;
import cn.zenrevik.kwmusiccar.util.ToastUtil;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;
import cn.zenrevik.kwmusiccar.util.PayUtils;
import cn.zenrevik.mod.playcontrol.PlayerState;
import cn.zenrevik.mod.skin.SkinManager;
import cn.zenrevik.service.PlayProxy;
import cn.zenrevik.statistics.SourceType;
import cn.zenrevik.unkeep.base.bean.PlayFrom;
import cn.zenrevik.mvp.presenter.BasePresenter;
import app.ui.decoration.BottomSpacingDecoration;
import app.ui.decoration.GridSpacingDecoration;
import player.PlayerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own HiResZoneView, so presenter callbacks land directly on these methods between
 * attachView in onFragmentFirstVisible and detachView in onDestroyView.
 */
public class HiResZoneFragment extends BaseListFragment<HiResZoneView, HiResZonePresenter> implements HiResZoneView {
    private static final String TAG = "HiResZoneFragment";

    private RecyclerView recyclerView;

    private NavController navController;

    private StateView stateView;

    /**
     * Filled by showZones with one tab per zone, in zone order. It is walked to release tab
     * contexts when the view is destroyed and to refresh items on every player state change.
     */
    List<HomeRadioTab<HiResZone.HiResModule>> zoneTabs = new ArrayList<>();

    /**
     * The layout is chosen once, at construction, from the device's default orientation and not
     * from the current one.
     */
    public HiResZoneFragment() {
        setTopLayoutRes(R.layout.fragment_title_deep);
        if (ScreenUtils.isPortraitByDefault()) {
            setContentLayoutRes(R.layout.fragment_hires_vertical);
        } else {
            setContentLayoutRes(R.layout.fragment_hires);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navController = NavHostFragment.findNavController(this);
        reporter = obtainReporter(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (zoneTabs.size() > 0) {
            for (HomeRadioTab<HiResZone.HiResModule> tab : zoneTabs) {
                tab.releaseContext();
            }
        }
        // Pairs with attachView in onFragmentFirstVisible, so presenter callbacks stop once the
        // view is gone.
        presenter.detachView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ViewUtils.setBackgroundColor(SkinManager.getInstance().getColor(
                R.color.deep_background),
                getCachedView());

        view.<TextView>findViewById(R.id.text_title_deep).setText(KwApp.getInstance().getString(R.string.home_hires_title));
        view.<LinearLayout>findViewById(R.id.iv_search_deep).setVisibility(View.GONE);
        // The play control bar exists only in landscape; passing the source type makes its actions
        // log under this page's path.
        if (!ScreenUtils.isPortraitByDefault()) {
            initPlayControlView(view, true);
            getPlayControlView().setSourceType(getSourceType());
        }

        recyclerView = initRecyclerView(view, R.id.recycle_view);
        // The retry action reloads through the presenter, which then calls showLoading, showError
        // or showZones again.
        stateView = new StateView(view, true, () -> onRetryClick());

        // Sets the payment dialog title and the Hi-Res tips on the shared PayUtils instance before
        // any item on this page can be played.
        PayUtils.getInstance().setDialogTips(getString(R.string.dialog_title),
                getString(R.string.dialog_hires_tips));
        // Refreshes every zone tab whenever playback state changes, so item play indicators follow
        // the player.
        addPlayerStateListener(this::onPlayerStateChanged);
        super.onViewCreated(view, savedInstanceState);
    }

    private void onRetryClick() {
        presenter.loadData();
    }

    private void onPlayerStateChanged(PlayerState playerState) {
        if (zoneTabs.size() > 0) {
            for (HomeRadioTab<HiResZone.HiResModule> tab : zoneTabs) {
                tab.notifyDataChanged();
            }
        }
    }

    @Override
    public String getPageType() {
        return "Any";
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        Logger2.info(TAG, getClass().getSimpleName() + "@" + getLogTag() + " onFragmentResume");
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        Logger2.info(TAG, getClass().getSimpleName() + "@" + getLogTag() + " onFragmentPause");
        if (getView() != null) {
            getView().requestFocus();
        }
    }

    @Override
    public GridLayoutManager createLayoutManager(boolean isBackToDeepLink) {
        GridLayoutManager layoutManager = LayoutManagers.createGridLayoutManager(getActivity(), isBackToDeepLink);
        // One line of zone tabs: under the icon in portrait, beside it in landscape.
        layoutManager.setSpanCount(1);
        return layoutManager;
    }

    @Override
    public HiResZonePresenter createPresenter() {
        return new HiResZonePresenter();
    }

    @Override
    public void onFragmentFirstVisible(Bundle savedInstanceState) {
        super.onFragmentFirstVisible(savedInstanceState);
        // Attaches before loading, so the presenter has a view to deliver results to.
        presenter.attachView(this);
        presenter.loadData();
    }

    @Override
    public void showLoading() {
        if (stateView != null) {
            stateView.showLoading();
        }
    }

    @Override
    public void showError(int code) {
        // stateView is created in onViewCreated; error callbacks that arrive before then are
        // dropped.
        if (stateView == null) {
            return;
        }
        // Hides any current state first, then maps the code: ERROR_EMPTY shows the empty state,
        // ERROR_NETWORK shows the network error, and any other code shows the server error.
        stateView.hideState();
        if (code == BasePresenter.ERROR_EMPTY) {
            stateView.showDefaultEmpty();
        } else if (code == BasePresenter.ERROR_NETWORK) {
            stateView.showDefaultNetworkError();
        } else {
            stateView.showDefaultServerError();
        }
    }

    @Override
    public void showZones(List<HiResZone> zones) {
        if (stateView != null) {
            stateView.hideState();
        }
        List<RecyclerView.Adapter<?>> adapters = new ArrayList<>();
        // The icon header is added first, so it sits at position 0 of the ConcatAdapter, above
        // every zone.
        if (ScreenUtils.isPortraitByDefault()) {
            adapters.add(new TopIconAdapter(R.drawable.icon_hires_vertical));
        } else {
            adapters.add(new LeftIconAdapter(R.drawable.icon_hires_left));
        }
        for (HiResZone zone : zones) {
            // The subtitle holds the zone's type code; "15" selects the single-track layout below,
            // and openZone reuses the same code.
            String type = zone.getSubtitle();
            // Each tab's more icon opens the whole zone. An item tap opens or plays the module,
            // and the item action toggles or starts list playback.
            HomeRadioTab.TabBuilder<HiResZone.HiResModule> tabBuilder = new HomeRadioTab.TabBuilder<HiResZone.HiResModule>(getActivity())
                    .setTitleVisible(true)
                    .setTitle(zone.getTitle())
                    .setLayoutRes(ScreenUtils.isPortraitByDefault() ? R.layout.layout_tab_entity_zhenxuan_vertical : R.layout.layout_tab_entity_zhenxuan)
                    .setShowMoreIcon(true)
                    // The Hi-Res pages stay deep in both skins.
                    .setDeepMode(true)
                    .setItemSpace(4)
                    .setOnMoreClick((v) -> onTabClick(zone, v))
                    .setOnItemClick((adapter, position) -> onModuleItemClick(zone, adapter, position))
                    .setOnItemAction((adapter, position) -> onModuleItemPlayClick(adapter, position));

            HomeRadioTab<HiResZone.HiResModule> tab;
            ZhenxuanTabAdapter zoneTabAdapter;

            // Portrait tabs get bottom spacing and no autoplay; landscape tabs get the tab
            // background and autoplay.
            if (ScreenUtils.isPortraitByDefault()) {
                tabBuilder.setItemDecoration(new BottomSpacingDecoration((int) KwApp.getInstance().getResources().getDimension(R.dimen.x16), 0))
                        .setAutoPlay(false);
            } else {
                tabBuilder.setIndex(R.drawable.background_zhenxuan_tab)
                        .setBackgroundRes(R.drawable.background_zhenxuan_tab).setAutoPlay(true);
            }

            // Track zones use 4 columns in portrait and 1 column in landscape, with a fixed tab
            // width from hires_music_tab_width. Other zones use 4 or 2 columns with a column space
            // of 1.
            if ("15".equals(type)) {
                tab = tabBuilder.setItemLayoutRes(ScreenUtils.isPortraitByDefault() ? R.layout.item_tab_hires_music_vertical : R.layout.item_tab_hires_music)
                        .setSpanCount(ScreenUtils.isPortraitByDefault() ? 4 : 1).build();
                if (ScreenUtils.isPortraitByDefault()) {
                    zoneTabAdapter = new ZhenxuanTabAdapter(tab);
                } else  {
                    zoneTabAdapter = new ZhenxuanTabAdapter(tab,getResources().getDimensionPixelOffset(R.dimen.hires_music_tab_width));
                }
            } else {
                tab = tabBuilder.setSpanCount(ScreenUtils.isPortraitByDefault() ? 4 : 2).setColumnSpace(1).build();
                zoneTabAdapter = new ZhenxuanTabAdapter(tab);
            }

            // The data is set before the adapter is added, so the tab is filled when the
            // ConcatAdapter first binds it.
            tab.setData(zone.getModules());
            zoneTabs.add(tab);
            adapters.add(zoneTabAdapter);
        }
        ConcatAdapter concatAdapter = new ConcatAdapter(adapters);
        recyclerView.setAdapter(concatAdapter);
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration(boolean isBackToHome) {
        // Uses the x18 dimension as spacing, cast down to whole pixels.
        return new GridSpacingDecoration(
                (int) KwApp.getInstance().getResources().getDimension(R.dimen.x18), 0, isBackToHome);
    }

    private void onModuleItemPlayClick(BaseRecyclerAdapter adapter, int position) {
        handlePlayClick(adapter, position);
    }

    private void onModuleItemClick(HiResZone zone, BaseRecyclerAdapter adapter, int position) {
        onModuleClick(adapter, zone, position);
    }

    /**
     * 点击tab
     */
    private void onTabClick(HiResZone zone, View view) {
        openZone(zone);
    }

    /**
     * Only song list ("8") and album ("13") modules respond, and module.getSize() serves as the
     * list id. If that id, as a string, matches the stored key, the click toggles the current
     * playback. For example, a stored "123" and a size of 123 pause a list that is playing.
     * Otherwise the presenter plays the list from index 0.
     */
    private void handlePlayClick(BaseRecyclerAdapter adapter, int position) {
        HiResZone.HiResModule module = (HiResZone.HiResModule) adapter.getItem(position);
        if ("8".equals(module.getName()) || "13".equals(module.getName())) {
            SourceType sourceType = SourceType.makeSourceTypeWithRoot(getSourceType());
            if (module.getUrl() != null) {
                sourceType.appendChild(module.getUrl());
            }

            String preListId = ConfigFacade.getString("appconfig",
                    "key_pre_play_list_from", "");
            if (preListId.equals("" + module.getSize())) {
                KwCarPlay.setPlayFrom(PlayFrom.TOUCHSCREEN);
                // Both PLAYING and BUFFERING count as playing and lead to a pause; any other
                // status resumes through continuePlayType(1).
                if (PlayerManager.getInstance().getStatus() == PlayProxy.Status.PLAYING || PlayerManager.getInstance().getStatus() == PlayProxy.Status.BUFFERING) {
                    PlayerManager.getInstance().pause();
                    ServiceLogger.log(sourceType.generatePath(true), "PAUSE");
                } else {
                    PlayManager.getInstance().continuePlayType(1);
                    ServiceLogger.log(sourceType.generatePath(true), "PLAY");
                }
            } else {
                if ("8".equals(module.getName())) {
                    presenter.playSongList(module.getSize(), 0, sourceType);
                } else if ("13".equals(module.getName())) {
                    presenter.playAlbum(module.getSize(), 0, sourceType);
                }
            }
        }
    }

    /**
     * Album and song list modules build an info object from the module: url as the name, size as
     * the id, and hash as the artist name or the list image. They navigate only when url is
     * non-null and log a warning otherwise, but OPEN_PAGE is logged in both cases. Track modules
     * play the whole zone from the tapped position.
     */
    private void onModuleClick(BaseRecyclerAdapter adapter, HiResZone zone, int position) {
        HiResZone.HiResModule module = (HiResZone.HiResModule) adapter.getItem(position);
        String type = module.getName();
        if ("13".equals(type)) {
            AlbumInfo albumInfo = new AlbumInfo();
            albumInfo.setName(module.getUrl());
            albumInfo.setArtistName(module.getHash());
            albumInfo.setId(String.valueOf(module.getSize()));

            SourceType sourceType = SourceType.makeSourceTypeWithRoot(getSourceType());
            Bundle bundle;
            if (module.getUrl() != null) {
                sourceType.appendChild(module.getUrl());
                bundle = new Bundle();
                bundle.putBoolean("key_always_deep", true);
                bundle.putSerializable("key_songlist_info", albumInfo);
                NavigationUtil.navigate(navController, R.id.action_hiResFragment_to_albumMusicFragment, bundle, R.id.hiResFragment);
            } else {
                Logger2.warn(TAG, StringUtils.format(" onItemClick item:%s ", module));
            }
            ServiceLogger.log(sourceType.generatePath(true), "OPEN_PAGE");
        } else if ("8".equals(type)) {
            SongListInfo songListInfo = new SongListInfo();
            songListInfo.setName(module.getUrl());
            songListInfo.setListImage(module.getHash());
            songListInfo.setId(String.valueOf(module.getSize()));

            SourceType sourceType = SourceType.makeSourceTypeWithRoot(getSourceType());
            Bundle bundle;
            if (module.getUrl() != null) {
                sourceType.appendChild(module.getUrl());
                bundle = new Bundle();
                bundle.putBoolean("key_always_deep", true);
                bundle.putSerializable("key_songlist_info", songListInfo);
                NavigationUtil.navigate(navController, R.id.action_hiResFragment_to_songListDetailFragment, bundle, R.id.hiResFragment);
            } else {
                Logger2.warn(TAG, StringUtils.format(" onItemClick item:%s ", module));
            }
            ServiceLogger.log(sourceType.generatePath(true), "OPEN_PAGE");
        } else if ("15".equals(type)) {
            // 高解析单曲
            List<Music> musics = buildMusicList(zone);
            // The position is valid as a list index because buildMusicList makes exactly one Music
            // per module, in module order.
            PlayManager.getInstance().replaceAndPlayFromTouch(musics, position);//播放全部
            // Clearing the stored list id means a later play click on any list starts that list
            // instead of toggling playback.
            ConfigFacade.setString("appconfig",
                    "key_pre_play_list_from", "", true);

            SourceType sourceType = SourceType.makeSourceTypeWithRoot(getSourceType());
            sourceType.appendChild(module.getUrl());
            ServiceLogger.log(sourceType.generatePath(true), "PLAY");
        }
    }

    /**
     * 单曲列表
     *
     * @param zone HiRes 专区
     * @return 单曲列表
     */
    private List<Music> buildMusicList(HiResZone zone) {
        // Maps each module to a Music record: size becomes rid, url becomes name, hash stays hash,
        // and coverUrl is copied. An empty module list gives an empty list.
        List<Music> musics = new ArrayList<>();
        for (HiResZone.HiResModule m : zone.getModules()) {
            Music music = new Music();
            music.rid = m.getSize();
            music.coverUrl = (m.getCoverUrl());
            music.name = m.getUrl();
            music.hash = m.getHash();
            musics.add(music);
        }
        return musics;
    }

    @Override
    public void playMusics(List<Music> musics, long id) {
        // The presenter calls this after playSongList or playAlbum. Storing the id makes the next
        // play click on the same module pause or resume instead of reloading the list.
        PlayManager.getInstance().replaceAndPlayFromTouch(musics, 0);
        ConfigFacade.setString("appconfig",
                "key_pre_play_list_from", "" + id, true);
    }

    @Override
    public void refreshView() {
        // nothing;
    }

    @Override
    public void updateItemState(int position) {
    }

    @Override
    public void showErrorToast(int code) {
        // Uses the same code mapping as showError, but shows a toast and leaves the page state
        // unchanged.
        if (code == BasePresenter.ERROR_EMPTY) {
            ToastUtil.show(KwApp.getInstance().getString(R.string.data_empty));
        } else if (code == BasePresenter.ERROR_NETWORK) {
            ToastUtil.show(KwApp.getInstance().getString(R.string.network_no_available));
        } else {
            ToastUtil.show(KwApp.getInstance().getString(R.string.server_error));
        }
    }

    /**
     * The zone title is appended to the source path and the zone itself goes into the bundle.
     * Subtitles "13" and "8" open the album-style page and "15" opens the track page. Any other
     * subtitle does nothing and logs nothing.
     */
    private void openZone(HiResZone zone) {
        String title = zone.getTitle();
        SourceType sourceType = SourceType.makeSourceTypeWithRoot(getSourceType());
        sourceType.appendChild(SourceType.makeNoEmptyStr(title));
        Bundle bundle = BaseFragment.buildArguments(title, sourceType);
        bundle.putSerializable("key_page_hi_res_zone", zone);

        String type = zone.getSubtitle();

        switch (type) {
            case "13":
            case "8":
                NavigationUtil.navigate(navController, R.id.action_hiResFragment_to_hiResAlbumFragment, bundle, R.id.hiResFragment);
                reportOpenPage(sourceType);
                break;
            case "15":
                NavigationUtil.navigate(navController, R.id.action_hiResFragment_to_hiResMusicFragment, bundle, R.id.hiResFragment);
                reportOpenPage(sourceType);
                break;
        }
    }

    private void reportOpenPage(SourceType sourceType) {
        ServiceLogger.log(sourceType.generatePath(), "OPEN_PAGE");
    }
}
