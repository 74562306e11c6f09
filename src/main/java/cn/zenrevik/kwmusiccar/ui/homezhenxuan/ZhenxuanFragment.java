/*
 * Builds the premium picks tab as four HomeRadioTab card rows stacked in one container. Each row
 * is filled by its own request and shows its own error or empty state. The rows are created in
 * onViewCreated, first loaded when the fragment first becomes visible, and reloaded together by
 * onRetry, which both the page's state view and each row's tab listener call. The tabs list is the
 * shared state: player state changes redraw every row, skin changes re-skin them, and
 * onDestroyView releases and clears them. A card tap builds the argument bundle of the matching
 * detail page and navigates from the main fragment.
 */
package cn.zenrevik.kwmusiccar.ui.homezhenxuan;

import android.os.Bundle;

import cn.zenrevik.base.util.ScreenUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.bean.HiResZone;
import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.VipSongListInfo;
import cn.zenrevik.base.bean.quku.AlbumInfo;
import cn.zenrevik.base.bean.quku.FiveOneAlbumInfo;
import cn.zenrevik.base.bean.quku.SongListInfo;
import cn.zenrevik.base.bean.vinylquku.VinylAlbumInfo;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.StateView;
import cn.zenrevik.kwmusiccar.ui.base.BaseFragment;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.kwmusiccar.ui.base.LoadReportingFragment;
import cn.zenrevik.kwmusiccar.ui.homeradio.HomeRadioTab;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;
import cn.zenrevik.mod.playcontrol.PlayerState;
import cn.zenrevik.mod.quku.QukuRequestState;
import cn.zenrevik.mod.skin.SkinManager;
import cn.zenrevik.open.AlbumListCallback;
import cn.zenrevik.open.KwOpenSdk;
import cn.zenrevik.open.KwResultCallback;
import cn.zenrevik.statistics.SourceType;

import java.util.ArrayList;
import java.util.List;

import vinyl.VinylCollectApi;

/**
 * The premium picks tab of the main screen: the Hi-Res zone, the VIP song lists, the 5.1 albums
 * and the collected vinyl albums, one card row each. A row's title opens the Hi-Res zone page;
 * a card opens its own page (the pages check VIP and login themselves).
 */
public class ZhenxuanFragment extends LoadReportingFragment implements StateView.RetryListener {

    /**
     * Cards per row, also used as the grid span and as the item space.
     */
    private static final int ROW_SIZE = 4;

    private NavController navController;
    private StateView stateView;
    private LinearLayout container;
    /**
     * Every row built for the current view. It is cleared in onDestroyView so later callbacks
     * never walk tabs of a destroyed view.
     */
    private final List<HomeRadioTab<?>> tabs = new ArrayList<>();
    private HomeRadioTab<HiResZone.HiResModule> hiResTab;
    private HomeRadioTab<VipSongListInfo> vipTab;
    private HomeRadioTab<AlbumInfo> fiveOneTab;
    private HomeRadioTab<VinylAlbumInfo> vinylTab;

    public ZhenxuanFragment() {
        // The landscape layout carries the page's mini play bar; in portrait the activity has one.
        if (ScreenUtils.isPortraitByDefault()) {
            setContentLayoutRes(R.layout.fragment_zhenxuan_vertical);
        } else {
            setContentLayoutRes(R.layout.fragment_zhenxuan);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navController = NavHostFragment.findNavController(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        stateView = new StateView(view, this);
        // The container must be found before any addTab, which adds each row to it. Rows appear in
        // the order they are added.
        container = view.findViewById(R.id.zhenxuan_container);
        // The Hi-Res row opens the zone page from its more-click and from any card. The other rows
        // open the tapped card, cast to their item type, and pass no more-click.
        hiResTab = addTab(getString(R.string.home_hires_title), (a, p) -> openHiRes(), v -> openHiRes());
        vipTab = addTab(getString(R.string.zhenxuan_vip_songlist), (a, p) -> openVipSongList((VipSongListInfo) a.getItem(p)), null);
        fiveOneTab = addTab(getString(R.string.zhenxuan_five_one), (a, p) -> openFiveOne((AlbumInfo) a.getItem(p)), null);
        vinylTab = addTab(getString(R.string.text_item_name_vinyl), (a, p) -> openVinyl((VinylAlbumInfo) a.getItem(p)), null);
        // Redraws every row whenever the player state changes.
        addPlayerStateListener(this::onPlayerStateChanged);
        // Only the landscape layout has its own play control, so only that one is set up here,
        // tagged with this page's source type.
        if (!ScreenUtils.isPortraitByDefault()) {
            initPlayControlViewSimple(view);
            getPlayControlView().setSourceType(getSourceType());
        }
        // The current skin is applied after all four rows exist, so each row gets it.
        onPlayStateChanged(SkinManager.getInstance().isDeepSkin());
    }

    /**
     * Builds one row with the shared look. Its tab listener calls onRetry, which reloads all four
     * rows, not only this one.
     */
    private <T> HomeRadioTab<T> addTab(String title, BaseRecyclerAdapter.OnItemClickListener onItemClick,
                                       View.OnClickListener onMoreClick) {
        HomeRadioTab<T> tab = new HomeRadioTab.TabBuilder<T>(getActivity())
                .setTitleVisible(true)
                .setTitle(title)
                .setSpanCount(ROW_SIZE)
                .setItemSpace(ROW_SIZE)
                .setShowMore(true)
                .setOnItemClick(onItemClick)
                .setOnMoreClick(onMoreClick)
                .setTabListener(this::onRetry)
                .setBackgroundRes(R.drawable.home_radio_tab_background_deep)
                .build();
        // A row with no page of its own shows no "more".
        if (onMoreClick == null) {
            tab.findViewById(R.id.itv_more).setVisibility(View.GONE);
        }
        // The container shows the row, and the list drives its skin, its redraws and its release.
        container.addView(tab);
        tabs.add(tab);
        return tab;
    }

    @Override
    public void onFragmentFirstVisible(Bundle savedInstanceState) {
        super.onFragmentFirstVisible(savedInstanceState);
        // The first load waits until the tab is first visible.
        onRetry();
    }

    @Override
    public void onRetry() {
        // Offline, the whole page shows the network error and no row requests anything.
        if (!NetworkStateUtil.isConnected()) {
            stateView.showDefaultNetworkError();
            return;
        }
        stateView.hideState();
        // The four requests run independently and may finish in any order. Each row first resets
        // its own state.
        loadHiRes();
        loadVipSongLists();
        loadFiveOneAlbums();
        loadVinylAlbums();
    }

    private void loadHiRes() {
        hiResTab.resetTabState();
        KwOpenSdk.getMusicApi().fetchHiResZones(new KwResultCallback<List<HiResZone>>() {
            @Override
            public void onResult(ApiResult<List<HiResZone>> result) {
                // Flattens the modules of all zones, in zone order, into one row. For example,
                // zones with 2 and 3 modules give 5 cards, and a zone with null modules adds none.
                List<HiResZone.HiResModule> modules = new ArrayList<>();
                if (result != null && result.isOk() && result.getData() != null) {
                    for (HiResZone zone : result.getData()) {
                        if (zone.getModules() != null) {
                            modules.addAll(zone.getModules());
                        }
                    }
                }
                // A failed result still reaches show with an empty list, and show then picks the
                // error state over the empty one because it checks the result first.
                show(hiResTab, result, modules);
            }
        });
    }

    private void loadVipSongLists() {
        vipTab.resetTabState();
        // show receives null items when the result or its data is null, and it checks the result
        // before the items.
        KwOpenSdk.getMusicApi().fetchVipSongLists(0, 0, ROW_SIZE, new KwResultCallback<KwList<VipSongListInfo>>() {
            @Override
            public void onResult(ApiResult<KwList<VipSongListInfo>> result) {
                show(vipTab, result, result != null && result.getData() != null ? result.getData().getItems() : null);
            }
        });
    }

    private void loadFiveOneAlbums() {
        fiveOneTab.resetTabState();
        KwOpenSdk.getMusicApi().fetchFeaturedAlbums(new KwResultCallback<List<AlbumInfo>>() {
            @Override
            public void onResult(ApiResult<List<AlbumInfo>> result) {
                show(fiveOneTab, result, result != null ? result.getData() : null);
            }
        });
    }

    /**
     * Only a logged-in user has collected vinyl albums; a guest's row shows its empty state.
     */
    private void loadVinylAlbums() {
        vinylTab.resetTabState();
        VinylCollectApi.fetchCollectedAlbumList(new AlbumListCallback() {
            @Override
            public void onAlbumList(QukuRequestState state, String message, List<VinylAlbumInfo> albums) {
                // The callback can arrive after the fragment has left its activity; it then does
                // nothing.
                if (!isAdded()) {
                    return;
                }
                if (state == QukuRequestState.SUCCESS && albums != null && !albums.isEmpty()) {
                    vinylTab.setData(albums);
                } else {
                    // Uses the codes show uses: 2 when the network is unavailable, and 3 for any
                    // other failure and for an empty list.
                    vinylTab.updateTabState(state == QukuRequestState.NET_UNAVAILABLE ? 2 : 3,
                            SkinManager.getInstance().isDeepSkin());
                }
            }
        });
    }

    /**
     * Common end of the three SDK loads.
     */
    private <T> void show(HomeRadioTab<T> tab, ApiResult<?> result, List<T> items) {
        if (!isAdded()) {
            return;
        }
        // A failure shows 1 when the device is connected at callback time and 2 when it is
        // offline. An ok result with no items shows 3, and only a non-empty list replaces the
        // row's data.
        if (result == null || !result.isOk()) {
            tab.updateTabState(NetworkStateUtil.isConnected() ? 1 : 2, SkinManager.getInstance().isDeepSkin());
        } else if (items == null || items.isEmpty()) {
            tab.updateTabState(3, SkinManager.getInstance().isDeepSkin());
        } else {
            tab.setData(items);
        }
    }

    private void onPlayerStateChanged(PlayerState state) {
        for (HomeRadioTab<?> tab : tabs) {
            // Each row redraws its cards with the new player state.
            tab.notifyDataChanged();
        }
    }

    /**
     * Page arguments shared by every opener: the title made non-empty, and a source type made of
     * this page's root with the title appended.
     */
    private Bundle pageArgs(String name) {
        String title = SourceType.makeNoEmptyStr(name);
        return BaseFragment.buildArguments(title, SourceType.makeSourceTypeWithRoot(getSourceType()).appendChild(title));
    }

    private void openHiRes() {
        // Passes the main fragment's id with the action, as every opener here does.
        NavigationUtil.navigate(navController, R.id.action_mainFragment_to_hiResFragment,
                pageArgs(getString(R.string.home_hires_title)), R.id.mainFragment);
    }

    /**
     * A VIP song list card carries its title in the cover field and its picture in the title
     * field, as RadioItemHolder binds it.
     */
    private void openVipSongList(VipSongListInfo info) {
        if (info == null) {
            return;
        }
        // The VIP card becomes a plain SongListInfo under "songlist", with its numeric id turned
        // into a string.
        SongListInfo songList = new SongListInfo();
        songList.setId(String.valueOf(info.getSongListId()));
        songList.setName(info.getCoverUrl());
        songList.setListImage(info.getTitle());
        // The page title comes from the same field as the list's name.
        Bundle args = pageArgs(info.getCoverUrl());
        args.putSerializable("songlist", songList);
        NavigationUtil.navigate(navController, R.id.action_mainFragment_to_vipSongListDetailFragment, args, R.id.mainFragment);
    }

    private void openFiveOne(AlbumInfo album) {
        if (album == null) {
            return;
        }
        // The generic album is copied field by field into the 5.1 type that the page reads under
        // "album". The id is turned into a string, while albumId passes as is.
        FiveOneAlbumInfo fiveOne = new FiveOneAlbumInfo();
        fiveOne.setId(String.valueOf(album.getId()));
        fiveOne.setAlbumId(album.getAlbumId());
        fiveOne.setName(album.getName());
        fiveOne.setPicUrl(album.getPicUrl());
        fiveOne.setArtistName(album.getArtistName());
        Bundle args = pageArgs(album.getName());
        args.putSerializable("album", fiveOne);
        NavigationUtil.navigate(navController, R.id.action_mainFragment_to_fiveOneMusicsFragment, args, R.id.mainFragment);
    }

    private void openVinyl(VinylAlbumInfo album) {
        if (album == null) {
            return;
        }
        Bundle args = pageArgs(album.getName());
        // The vinyl album needs no conversion and goes under "album" itself.
        args.putSerializable("album", album);
        NavigationUtil.navigate(navController, R.id.action_mainFragment_to_vinylMusicFragment, args, R.id.mainFragment);
    }

    @Override
    public void onPlayStateChanged(boolean isDeep) {
        super.onPlayStateChanged(isDeep);
        // Re-skins every row with the deep flag it receives.
        for (HomeRadioTab<?> tab : tabs) {
            tab.applySkin(isDeep);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The tabs release their context and the list is emptied, so the next onViewCreated builds
        // four fresh rows.
        for (HomeRadioTab<?> tab : tabs) {
            tab.releaseContext();
        }
        tabs.clear();
    }

    @Override
    public String getPageType() {
        // Page type string reported for this tab.
        return "KwSelectTab";
    }
}
