/*
 * Builds the music library home screen: sections for billboards, song sheets, digital albums and
 * artist categories, plus an optional ad banner. The constructor picks the layout and grid width
 * from the device's default orientation. onViewCreated wires the views, attaches the presenter,
 * builds the adapters and registers bus listeners that onDestroy removes. On first visibility the
 * presenter is asked for the library and the albums, and its results come back through the
 * MusicLibView callbacks. A play tap stores the section's row index and asks the presenter for
 * that row's tracks. The tracks loaded for each section replace the play queue, and the
 * music-change listener clears a stored index once playback leaves that section's list.
 */
package cn.zenrevik.kwmusiccar.ui.musiclib;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.messaging.MessageBus;
import app.messaging.MessageTypes;
import app.model2.RecordInfo;
import app.support.SlotConstants;
import app.ui.decoration.HeaderSpacingDecoration;
import adevent.AdEventBuilder;
import observer.MusicChangeListener;
import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.quku.AlbumInfo;
import cn.zenrevik.base.bean.quku.ArtistCategoryInfo;
import cn.zenrevik.base.bean.quku.BillboardInfo;
import cn.zenrevik.base.bean.quku.BillboardInfoV2;
import cn.zenrevik.base.bean.quku.CategoryListInfo;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.log.sevicelevel.ServiceLogger;
import cn.zenrevik.base.uilib.AutoSplitTextView;
import cn.zenrevik.base.uilib.IconFontTextView;
import cn.zenrevik.base.util.DimenUtils;
import cn.zenrevik.base.util.JumpUtils;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.commercialization.AdType;
import cn.zenrevik.commercialization.BannerRecyclerView;
import cn.zenrevik.commercialization.BannerViewHolderCreator;
import cn.zenrevik.commercialization.OnBannerClickListener;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.ad.AdLogManager;
import cn.zenrevik.kwmusiccar.ad.AdOpenActivity;
import cn.zenrevik.kwmusiccar.ui.MainActivity;
import cn.zenrevik.kwmusiccar.ui.StateView;
import cn.zenrevik.kwmusiccar.ui.adapter.AlbumListAdapter;
import cn.zenrevik.kwmusiccar.ui.adapter.ArtistTypeAdapter;
import cn.zenrevik.kwmusiccar.ui.adapter.BillboardAdapter;
import cn.zenrevik.kwmusiccar.ui.base.BaseFragment;
import cn.zenrevik.kwmusiccar.ui.base.BaseListFragment;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.kwmusiccar.ui.bean.SongListTypeDetailData;
import cn.zenrevik.kwmusiccar.ui.view.KwGridLayoutManager;
import cn.zenrevik.kwmusiccar.ui.view.LoadStateRecycleView;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;
import cn.zenrevik.kwmusiccar.util.PayUtils;
import cn.zenrevik.kwmusiccar.util.PlayManager;
import cn.zenrevik.kwmusiccar.util.ToastUtil;
import cn.zenrevik.mod.playcontrol.PlayControlPanel;
import cn.zenrevik.mod.skin.SkinManager;
import cn.zenrevik.statistics.SourceType;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import player.PlayerManager;
import player.callback.BackListener;

import java.util.ArrayList;
import java.util.List;

public class MusicLibFragment extends BaseListFragment<MusicLibView, MusicLibPresenter> implements MusicLibView, View.OnClickListener, StateView.RetryListener {
    private static final String TAG = "MusicLibFragment";
    /**
     * Static, so every instance shares it; each constructor call overwrites it (4 in portrait, 2
     * in landscape) before initAdapters and initViews read it.
     */
    private static int spanCount = 2;

    private NavController navController;
    private SongSheetAdapter songSheetAdapter;
    private RecyclerView songListRecyclerView;
    private BillboardAdapter billBoardAdapter;
    private RecyclerView billBoardRecyclerView;
    private AlbumListAdapter albumAdapter;
    private LoadStateRecycleView albumRecyclerView;
    private ArtistTypeAdapter artistAdapter;
    private RecyclerView artistRecyclerView;

    /**
     * Song sheet groups exactly as delivered by the presenter; kept grouped so the "more" click
     * can pass them whole to the detail page.
     */
    private List<KwList<CategoryListInfo>> categoryLists;
    private KwList<ArtistCategoryInfo> artistCategoryList;

    /**
     * Each selected item and music list pair records what the last play tap in that section
     * loaded; the lists are what musicChangeListener checks the current song against.
     */
    private BillboardInfo selectedBillBoard;
    private List<Music> billBoardMusicList;

    private AlbumInfo selectedAlbum;
    private List<Music> albumMusicList;

    private CategoryListInfo selectedSongSheet;
    private List<Music> songSheetMusicList;

    private RelativeLayout billBoardLayout, songListLayout;
    private View artistLayout;
    private TextView billBoardTitle, songListTitle, artistTitle;
    private TextView albumTitle;
    private StateView loadingHelper;
    private IconFontTextView billBoardMoreIcon, songListMoreIcon;
    private IconFontTextView albumMoreIcon;
    private AutoSplitTextView billBoardMoreText, songListMoreText;
    private AutoSplitTextView albumMoreText;
    private BannerRecyclerView adBanner;
    private RelativeLayout albumLayout;
    private ImageView albumPlayButton;

    /**
     * Appended to in onMusicLibLoaded and handed to songSheetAdapter in refreshAdapters.
     */
    private List<CategoryListInfo> categoryInfos = new ArrayList<>();//flattened categoryInfos

    private List<BillboardInfoV2> billBoards = new ArrayList<>();

    /**
     * Row index of the section item whose tracks were last queued, or -1 when none. A tap on the
     * same index pauses instead of reloading, and musicChangeListener resets it.
     */
    private int billBoardIndex = -1;
    private int songSheetIndex = -1;
    private int albumIndex = -1;

    /**
     * Layout and span count must be fixed here, before the view is inflated: portrait uses the
     * vertical layout with 4 columns, landscape the default layout with 2.
     */
    public MusicLibFragment() {
        if (ScreenUtils.isPortraitByDefault()) {
            spanCount = 4;
            setLayoutRes(R.layout.fragment_musiclib_vertical);
        } else {
            spanCount = 2;
            setLayoutRes(R.layout.fragment_musiclib);
        }
    }

    /**
     * Must run after initViews: the album adapter is only created when albumRecyclerView was
     * found, so calling this first would leave albumAdapter null and the album list without an
     * adapter.
     */
    private void initAdapters() {
        songSheetAdapter = new SongSheetAdapter(this);
        songSheetAdapter.setSpanCount(spanCount);
        songSheetAdapter.setListener((adapter, position) -> {
            openSongSheet(adapter, position);
        });
        billBoardAdapter = new BillboardAdapter(this, 1);
        // Uses the same span count as the limit, so the billboard section matches the grid width
        // (4 in portrait, 2 in landscape).
        billBoardAdapter.setMaxCount(spanCount);
        artistAdapter = new ArtistTypeAdapter(this);
        artistAdapter.setMaxCount(4);
        artistAdapter.setListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, int position) {
                ArtistCategoryInfo info = (ArtistCategoryInfo) adapter.getItem(position);

                // Falls back to "unknown" when the clicked row has no item, so the title and log
                // path always have a name segment.
                String artistName = "unknown";
                if (info != null) {
                    artistName = SourceType.makeNoEmptyStr(info.getName());
                }
                SourceType sourceType = SourceType.makeSourceTypeWithRoot(getSourceType());
                sourceType.appendChild(getString(R.string.text_artist));
                Bundle args = BaseFragment.buildArguments(artistName, sourceType);
                // The destination fragment reads the category back under the "artistcategory" key,
                // so this key must match that screen.
                args.putSerializable("artistcategory", info);
                NavigationUtil.navigate(navController, R.id.action_mainFragment_to_artistFragment, args, R.id.mainFragment);
                // Wraps the already-extended source type once more before adding the artist name,
                // so the logged path goes root, artist label, artist name.
                ServiceLogger.sendLog(SourceType.makeSourceTypeWithRoot(sourceType).appendChild(artistName).generatePath(), "OPEN_PAGE");
            }
        });

        billBoardAdapter.setOnItemPlayClickListener(new BillboardAdapter.OnItemPlayClickListener() {
            @Override
            public void onItemPlay(BillboardAdapter adapter, View view, int position) {
                BillboardInfo billboardInfo = adapter.getItem(position);
                String title = getString(R.string.text_bill_board);
                SourceType sourceType = SourceType.makeSourceTypeWithRoot(getSourceType());
                sourceType.appendChild(title);
                if (billboardInfo != null) {
                    sourceType.appendChild(SourceType.makeNoEmptyStr(billboardInfo.getName()));
                } else {
                    sourceType.appendChild("unknown");
                }
                // Tapping the row that is already playing pauses playback. The index is not
                // cleared here, so a second tap on the same row pauses again rather than resuming.
                // For example, a first tap on position 1 stores 1 and starts loading, and a later
                // tap on position 1 pauses.
                if (billBoardIndex == position) {
                    PlayerManager.getInstance().pause();
                    ServiceLogger.sendLog(sourceType.generatePath(), "PAUSE");
                } else {
                    billBoardIndex = position;
                    selectedBillBoard = adapter.getItem(position);
                    String path = sourceType.generatePath();
                    // Only starts the request; playback begins when the tracks arrive in
                    // onBillBoardMusicLoaded, which replaces the queue from the first track.
                    presenter.playBillboard(selectedBillBoard, path);
                    ServiceLogger.sendLog(path, "PLAY");
                }
            }
        });

        songSheetAdapter.setOnItemPlayClickListener(new SongSheetAdapter.OnItemPlayClickListener() {
            @Override
            public void onItemPlay(SongSheetAdapter adapter, View view, int position) {
                CategoryListInfo categoryListInfo = adapter.getItem(position);

                // Unlike the billboard handler, there is no null check here, so the adapter must
                // return an item for the tapped position.
                String name = SourceType.makeNoEmptyStr(categoryListInfo.getName());
                SourceType sourceType = SourceType.makeSourceTypeWithRoot(getSourceType());
                sourceType.appendChild(getString(R.string.song_sheet)).appendChild(name);
                if (songSheetIndex == position) {
                    PlayerManager.getInstance().pause();
                    ServiceLogger.sendLog(sourceType.generatePath(), "PAUSE");
                } else {
                    songSheetIndex = position;
                    selectedSongSheet = adapter.getItem(position);
                    String path = sourceType.generatePath();
                    // The tracks come back in onSongSheetMusicLoaded; songSheetIndex is already
                    // set, so the highlight stays in place while the request is pending.
                    presenter.playSongSheet(selectedSongSheet, path);
                    ServiceLogger.sendLog(path, "PLAY");
                }
            }
        });
        billBoardAdapter.setListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, int position) {
                BillboardInfo item = (BillboardInfo) adapter.getItem(position);
                String title = getString(R.string.text_bill_board);
                SourceType sourceType = SourceType.makeSourceTypeWithRoot(getSourceType());
                sourceType.appendChild(title);
                if (item != null) {
                    sourceType.appendChild(SourceType.makeNoEmptyStr(item.getName()));
                } else {
                    sourceType.appendChild("unknown");
                }
                Bundle args = BaseFragment.buildArguments(title, sourceType);
                args.putSerializable("billboardInfo", item);
                NavigationUtil.navigate(navController, R.id.action_mainFragment_to_billboardDetailFragment, args, R.id.mainFragment);
                ServiceLogger.sendLog(sourceType.generatePath(), "OPEN_PAGE");
            }
        });
        // Albums exist only when the layout has the album list; without it albumAdapter stays
        // null, and later album code checks for that.
        if (albumRecyclerView != null) {
            albumAdapter = new AlbumListAdapter(this);
            albumAdapter.setOnItemPlayClickListener(new AlbumListAdapter.OnItemPlayClickListener() {
                @Override
                public void onItemPlayClick(AlbumListAdapter adapter, View view, int position) {
                    // Reads from the albumAdapter field rather than the callback argument; both
                    // refer to the same adapter here.
                    AlbumInfo info = albumAdapter.getItem(position);
                    String name = SourceType.makeNoEmptyStr(info.getName());
                    SourceType sourceType = SourceType.makeSourceTypeWithRoot(getSourceType());
                    sourceType.appendChild(getString(R.string.num_album)).appendChild(name);
                    if (albumIndex == position) {
                        PlayerManager.getInstance().pause();
                        ServiceLogger.sendLog(sourceType.generatePath(), "PAUSE");
                    } else {
                        albumIndex = position;
                        selectedAlbum = adapter.getItem(position);
                        String path = sourceType.generatePath();
                        // Unlike the other sections, the built path is only logged and not passed
                        // to the presenter; the tracks arrive in onAlbumMusicLoaded.
                        presenter.requestAlbumMusic(selectedAlbum, 0, 10);
                        ServiceLogger.sendLog(path, "PLAY");
                    }
                }
            });
            albumAdapter.setListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseRecyclerAdapter adapter, int position) {
                    AlbumInfo info = (AlbumInfo) adapter.getItem(position);
                    String name = SourceType.makeNoEmptyStr(info.getName());
                    Bundle args = BaseFragment.buildArguments(name, SourceType.makeSourceTypeWithRoot(getSourceType()).appendChild(name));
                    args.putSerializable("album", info);
                    // The album detail screen receives the album under "album" and the integer 1
                    // under "type".
                    args.putInt("type", 1);
                    NavigationUtil.navigate(navController, R.id.action_mainFragment_to_albumMusicFragment, args, R.id.mainFragment);
                }
            });
        }
    }

    private void initViews(final View view) {
        loadingHelper = new StateView(view, this);
        // Portrait lays song sheets and billboards out as grids of spanCount columns; landscape
        // uses a single column. Passing -1 as the dimension id skips the spacing decoration in
        // initGridRecyclerView.
        if (ScreenUtils.isPortraitByDefault()) {
            songListRecyclerView = initGridRecyclerView(view, R.id.rv_song_list, spanCount, -1);
            billBoardRecyclerView = initGridRecyclerView(view, R.id.rv_bill_board, spanCount, -1);

        } else {
            songListRecyclerView = super.initGridRecyclerView(view, R.id.rv_song_list, 1, -1);

            billBoardRecyclerView = super.initGridRecyclerView(view, R.id.rv_bill_board, 1, -1);

        }
        albumRecyclerView = view.findViewById(R.id.rv_num_album);
        // The album list has its own error state, so a retry here re-requests only the albums, not
        // the whole library.
        albumRecyclerView.init(new LoadStateRecycleView.OnRetryListener() {
            @Override
            public void onRetry() {
                if (presenter != null) {
                    presenter.requestAlbums();
                }
            }
        });
        artistRecyclerView = initGridRecyclerView(view, R.id.rv_artist, 4, -1);
        adBanner = view.findViewById(R.id.music_lib_ad);

        albumMoreIcon = view.findViewById(R.id.itv_more_num_album);
        albumMoreText = view.findViewById(R.id.text_more_num_album);
        albumLayout = view.findViewById(R.id.rl_num_album);
        albumTitle = view.findViewById(R.id.text_num_album_title);
        // Gives focus to the content container so no list item or button starts out focused.
        View content_layout = view.findViewById(R.id.ll_content);
        content_layout.setFocusable(true);
        content_layout.setFocusableInTouchMode(true);
        content_layout.requestFocus();

        billBoardMoreIcon = (IconFontTextView) view.findViewById(R.id.itv_more_bill);
        songListMoreIcon = (IconFontTextView) view.findViewById(R.id.itv_more_songlist);
        billBoardMoreText = (AutoSplitTextView) view.findViewById(R.id.text_more_bill_board);
        songListMoreText = (AutoSplitTextView) view.findViewById(R.id.text_more_song_list);
        billBoardLayout = (RelativeLayout) view.findViewById(R.id.rl_bill_bord);
        songListLayout = (RelativeLayout) view.findViewById(R.id.rl_song_list);
        artistLayout = view.findViewById(R.id.ll_artist);
        billBoardTitle = (TextView) view.findViewById(R.id.text_bill_board_title);
        songListTitle = (TextView) view.findViewById(R.id.text_song_list_title);
        artistTitle = (TextView) view.findViewById(R.id.text_artist_title);
        // The billboard and song sheet headers route to onClick. The album header row is looked up
        // inline because no field keeps it.
        ViewUtils.setOnClickListener(
                this,
                billBoardMoreText,
                songListMoreText,
                billBoardTitle,
                songListTitle,
                view.findViewById(R.id.rl_num_album_title)
        );
        // The album play button and "more" views may be missing from a layout, so each listener is
        // attached only when the view was found.
        albumPlayButton = view.findViewById(R.id.img_num_album_btn);
        if (albumPlayButton != null) {
            albumPlayButton.setOnClickListener(this);
        }
        if (albumMoreIcon != null) {
            albumMoreIcon.setOnClickListener(this);
        }
        if (albumMoreText != null) {
            albumMoreText.setOnClickListener(this);
        }

        // Applies the current skin once at start-up. albumAdapter is still null at this point, so
        // the adapter refresh inside is skipped.
        onPlayStateChanged(SkinManager.getInstance().isDeepMode());
        updateAlbumPlayButton();
        ViewGroup.LayoutParams layoutParams = artistLayout.getLayoutParams();
        // FILL_PARENT and MATCH_PARENT share the same value; only a layout with a set width gets
        // the extra artist width added.
        if ((layoutParams.width != ViewGroup.LayoutParams.MATCH_PARENT) &&
                layoutParams.width != ViewGroup.LayoutParams.FILL_PARENT) {
            layoutParams.width += DimenUtils.getDimensionPixelSize(getContext(), R.dimen.musiclib_artist_width_extra);
            artistLayout.setLayoutParams(layoutParams);
        }
        // Asks for a banner ad only when the layout has a banner slot; the result arrives in
        // showAdBanner or hideAdBanner.
        if (adBanner != null) {
            presenter.requestAd(AdType.LIB_VER_BANNER);
        }
    }


    /**
     * Opens a song sheet's detail page; the category is passed under "categoryListInfo" and the
     * path logged is root, song sheet label, sheet name.
     */
    private void openSongSheet(BaseRecyclerAdapter adapter, int position) {
        CategoryListInfo categoryListInfo = (CategoryListInfo) adapter.getItem(position);
        String name = SourceType.makeNoEmptyStr(categoryListInfo.getName());
        SourceType sourceType = SourceType.makeSourceTypeWithRoot(getSourceType());
        sourceType.appendChild(getString(R.string.song_sheet)).appendChild(name);
        Bundle args = BaseFragment.buildArguments(name, sourceType);
        args.putSerializable("categoryListInfo", categoryListInfo);
        NavigationUtil.navigate(navController, R.id.action_mainFragment_to_songSheetFragment, args, R.id.mainFragment);
        ServiceLogger.sendLog(sourceType.generatePath(), "OPEN_PAGE");
    }

    private void refreshAdapters() {

        if (songSheetAdapter != null) {
            songSheetAdapter.setData(categoryInfos);
        }
        // Only the first billboard group is shown. When there is no group, or its list is null or
        // empty, the adapter keeps whatever it held before.
        if (billBoards != null && billBoards.size() > 0) {
            List<BillboardInfo> billBoardList = billBoards.get(0).getBillboards();
            if (billBoardList != null && billBoardList.size() > 0) {
                billBoardAdapter.setItems(billBoardList);
            }
        }
        if (artistAdapter != null) {
            // The artist list is assumed to be set by then; onMusicLibLoaded assigns it just
            // before calling here.
            artistAdapter.setCategories(artistCategoryList.getItems());
        }
    }


    /**
     * Shows the album play button only while the pay switch is on. It runs at view set-up and
     * again when payListener fires after the switch arrives.
     */
    private void updateAlbumPlayButton() {
        if (PayUtils.getInstance().isPaySwitchOn()) {
            ViewUtils.setVisibility(View.VISIBLE, albumPlayButton);
        } else {
            ViewUtils.setVisibility(View.GONE, albumPlayButton);
        }
    }

    @Override
    public void onFragmentPause() {
        // Moves focus back to the root view before the base class handles the pause, so focus does
        // not stay on a child view.
        if (getView() != null) {
            getView().requestFocus();
        }
        super.onFragmentPause();
        Logger2.info(TAG, getClass().getSimpleName() + "@" + getLogTag() + " onFragmentPause");
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        Logger2.info(TAG, getClass().getSimpleName() + "@" + getLogTag() + " onFragmentResume");
    }

    @Override
    public void onLoadStart() {
        loadingHelper.showLoading();
    }

    @Override
    public void onLoadStateChanged(int state) {
        // Any library failure hides all four sections. State 1000 shows the network-error view;
        // any other value shows the server-error view. onRetry is the way back.
        ViewUtils.setVisibility(View.GONE, billBoardLayout, songListLayout, artistLayout, albumLayout);

        if (state == 1000) {
            loadingHelper.showDefaultNetworkError();
        } else {
            loadingHelper.showDefaultServerError();
        }
    }

    @Override
    public void onMusicLibLoaded(List<KwList<CategoryListInfo>> categoryInfos, List<BillboardInfoV2> billBoards, KwList<ArtistCategoryInfo> artistCategoryList) {
        loadingHelper.hideState();
        ViewUtils.setVisibility(View.VISIBLE, billBoardLayout, songListLayout, artistLayout, albumLayout);

        this.categoryLists = categoryInfos;
        // Flattens the groups in order into categoryInfos. For example, groups of 3 and 2 sheets
        // append 5 entries, the first group's first. Existing entries are not removed first.
        for (int i = 0; i < categoryInfos.size(); i++) {
            KwList<CategoryListInfo> list = categoryInfos.get(i);
            for (int j = 0; j < list.getItems().size(); j++) {
                CategoryListInfo item = list.getItems().get(j);
                this.categoryInfos.add(item);
            }
        }
        this.billBoards = billBoards;
        this.artistCategoryList = artistCategoryList;
        refreshAdapters();
        startPageLoad("MAIN_MUSICLIB");

    }

    @Override
    public void onBillBoardMusicLoaded(KwList<Music> musics) {
        // Keeps the list so musicChangeListener can tell whether the playing song still comes from
        // this billboard, then replaces the queue and plays from index 0.
        this.billBoardMusicList = musics.getItems();
        PlayManager.getInstance().replaceAndPlayFromTouch(billBoardMusicList, 0);
    }

    @Override
    public void onBillBoardMusicFailed(int code) {
        // Shows a short failure message only; billBoardIndex keeps the tapped row.
        ToastUtil.show("请求排行榜歌曲失败");
    }

    @Override
    public void onAlbumMusicLoaded(KwList<Music> musics) {
        // Same pattern as the billboard case: store for membership checks, then replace the queue
        // starting at the first track.
        this.albumMusicList = musics.getItems();
        PlayManager.getInstance().replaceAndPlayFromTouch(albumMusicList, 0);
    }

    @Override
    public void onAlbumMusicFailed(int code) {
        ToastUtil.show("请求数字专辑歌曲失败");
    }

    @Override
    public void onSongSheetMusicLoaded(KwList<Music> musics) {
        // The stored list lets onMusicStart drop the song sheet highlight once a song outside it
        // starts.
        this.songSheetMusicList = musics.getItems();
        PlayManager.getInstance().replaceAndPlayFromTouch(songSheetMusicList, 0);
    }


    @Override
    public void onFragmentFailedSongSheet(int code) {
        ToastUtil.show("请求分类歌单下歌曲失败");
    }

    @Override
    public void onPlayStateChanged(boolean isDeep) {
        // Base handling runs first. Backgrounds are changed only in landscape; text colours change
        // in both orientations. The c1 colour goes to titles, c2 to "more" icons and labels.
        super.onPlayStateChanged(isDeep);
        if (isDeep) {
            if (!ScreenUtils.isPortraitByDefault()) {
                ViewUtils.setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.shape_bg_white), songListLayout, billBoardLayout);
                ViewUtils.setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.shape_bg_white), artistLayout);
                ViewUtils.setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.shape_bg_white), albumLayout);
            }
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text_c1), billBoardTitle, songListTitle, artistTitle, albumTitle);
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text_c2), billBoardMoreIcon, songListMoreIcon, songListMoreText, billBoardMoreText, albumMoreIcon, albumMoreText);
        } else {
            if (!ScreenUtils.isPortraitByDefault()) {
                ViewUtils.setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.shape_bg_night), songListLayout, billBoardLayout);
                ViewUtils.setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.shape_bg_night), artistLayout);
                ViewUtils.setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.shape_bg_night), albumLayout);
            }
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text_c1), billBoardTitle, songListTitle, artistTitle, albumTitle);
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text_c2), billBoardMoreIcon, songListMoreIcon, songListMoreText, billBoardMoreText, albumMoreIcon, albumMoreText);
        }

        PlayControlPanel playControlPanel = getPlayControlView();
        if (playControlPanel != null) {
            playControlPanel.applyTheme(isDeep);
        }
        if (loadingHelper != null) {
            loadingHelper.refreshTextColor();
        }

        // Album rows draw their own skin-dependent content, so the adapter is told to rebind them.
        if (albumAdapter != null) {
            albumAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRetry() {
        // Puts the whole page back into loading and re-requests the library. Albums are not
        // re-requested here; their own retry in initViews handles them.
        loadingHelper.showLoading();
        presenter.requestMusicLib();
        endPageLoad();
    }

    @Override
    public MusicLibPresenter createPresenter() {
        return new MusicLibPresenter();
    }

    @Override
    public void onAlbumsLoaded(List<AlbumInfo> albums) {
        if (albumRecyclerView != null) {
            albumRecyclerView.showContent();
        }
        if (albumAdapter != null) {
            albumAdapter.setAlbums(albums);
        }
    }

    /**
     * Builds a vertical grid of the given column count and binds it through the base class. The
     * spacing decoration is added only for a positive dimension id, and every caller here passes
     * -1.
     */
    @Override
    public RecyclerView initGridRecyclerView(View view, int viewId, int column, int dimenId) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(viewId);
        KwGridLayoutManager kwGridLayoutManager = new KwGridLayoutManager(getContext(), column, 1, false);
        if (dimenId > 0) {
            recyclerView.addItemDecoration(new HeaderSpacingDecoration(4, dimenId, false));
        }

        recyclerView.setLayoutManager(kwGridLayoutManager);
        bindRecyclerView(recyclerView);
        return recyclerView;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_bill_board_title:
            case R.id.text_more_bill_board:
                String textBillBoard = getString(R.string.text_bill_board);
                SourceType sourceType = SourceType.makeSourceTypeWithRoot(getSourceType()).appendChild(textBillBoard);
                NavigationUtil.navigate(navController, R.id.action_mainFragment_to_billBoardFragment, BaseFragment.buildArguments(textBillBoard, sourceType), R.id.mainFragment);
                ServiceLogger.sendLog(sourceType.generatePath(), "OPEN_PAGE");

                break;
            case R.id.text_more_song_list:
            case R.id.text_song_list_title:
                // The song sheet overview opens only after the library has loaded at least one
                // group; before that the tap does nothing.
                if (categoryLists != null && categoryLists.size() > 0) {
                    SongListTypeDetailData categoryList = new SongListTypeDetailData();
                    categoryList.setCategoryLists(categoryLists);
                    String textSongSheet = getString(R.string.song_sheet);
                    SourceType sourceType2 = SourceType.makeSourceTypeWithRoot(getSourceType()).appendChild(textSongSheet);
                    Bundle args = BaseFragment.buildArguments(textSongSheet, sourceType2);
                    args.putSerializable("categoryList", categoryList);
                    NavigationUtil.navigate(navController, R.id.action_mainFragment_to_songListTypeDetailFragment, args, R.id.mainFragment);
                    ServiceLogger.sendLog(sourceType2.generatePath(), "OPEN_PAGE");

                }
                break;
            case R.id.itv_more_num_album:
            case R.id.text_more_num_album:
            case R.id.rl_num_album_title:
                // The record store is opened only when a network connection exists; otherwise a
                // network-error toast is shown.
                if (NetworkStateUtil.isConnected()) {
                    JumpUtils.jumpToRecordStore(MainActivity.getActivity());
                } else {
                    ToastUtil.show(getResources().getString(R.string.network_error));
                }
                break;
            case R.id.img_num_album_btn:
                // The album play button does not play anything; it opens the super VIP popup with
                // a fixed content key.
                JumpUtils.showSuperVipPopup(MainActivity.getActivity(), "svipcontent_digitalalbum_play", false);
                break;
            default:
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("kuwolog", " MusicLibFragment setUserVisibleHint" + isVisibleToUser);
    }

    @Override
    public void updateAlbumLoadState(int state) {
        if (albumRecyclerView != null) {
            // Album list states only: 1000 shows the empty view, any other value the error view,
            // whose retry calls requestAlbums.
            if (state == 1000) {
                albumRecyclerView.showEmpty();
            } else {
                albumRecyclerView.showError();
            }
        }
    }

    @Override
    public void showAdBanner(List<RecordInfo> list, AdType adType) {
        // Makes the banner visible and feeds it the ads; each item gets a view holder from the
        // creator for this ad type.
        adBanner.setVisibility(View.VISIBLE);
        BannerViewHolderCreator holderCreator = new BannerViewHolderCreator(getContext(), list, adType);
        adBanner.setData(holderCreator, list);
        adBanner.setOnItemClickListener(new OnBannerClickListener() {
            @Override
            public void onBannerClick(int position) {
                // Reads the clicked item from the banner's current data rather than the list
                // captured above, so a later setData call is respected.
                Object info = adBanner.getAdapter().getData().get(position);
                if (info instanceof RecordInfo) {
                    RecordInfo recordInfo = (RecordInfo) info;
                    // An ad with no extra has no target to open, so the click is only logged.
                    if (StringUtils.isNotEmpty(recordInfo.extra)) {
                        // Starting from the application context rather than an activity needs
                        // FLAG_ACTIVITY_NEW_TASK; the target address travels as the "url" extra.
                        Intent i = new Intent(KwApp.getApp(), AdOpenActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("url", recordInfo.extra);
                        KwApp.getApp().startActivity(i);

                        AdLogManager.addLog(AdEventBuilder.build(recordInfo, 1), "");
                    } else {
                        Logger2.info(TAG, " AdInfo skipUrl is null");
                    }
                } else {
                    Logger2.info(TAG, " unknown ad type ");
                }
            }
        });

    }


    @Override
    public void hideAdBanner(AdType adType) {
        adBanner.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken in onCreate because every navigation here goes through this controller.
        navController = NavHostFragment.findNavController(this);
        // Starts the pay switch request; its result reaches payListener, which onViewCreated
        // registers.
        PayUtils.getInstance().requestPaySwitch();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes both bus listeners added in onViewCreated, so the bus no longer calls into this
        // fragment after it is destroyed.
        MessageBus.getInstance().removeTypedListener(MessageTypes.MUSIC_CHANGE, musicChangeListener);
        MessageBus.getInstance().removeTypedListener(SlotConstants.FOURTH_SLOT, payListener);
    }

    // Pay switch info arrived: refresh the album play button and album list
    private BackListener payListener = new BackListener() {
        @Override
        public void onBack() {
            Logger2.info("Tag", "PaySwitchUtil IPaySwitchInfoOb_Success");
            updateAlbumPlayButton();
            if (albumAdapter != null) {
                albumAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onProgressChanged(int progress) {

        }
    };

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // The presenter is attached only after initViews, and initAdapters runs after that, so the
        // adapters are built against a view whose lists are already set up.
        presenter.attachView(this);
        initAdapters();

        // The album list sits inside the page's own scrolling, so its nested scrolling is turned
        // off before the adapter is set.
        if (albumRecyclerView != null) {
            albumRecyclerView.setNestedScrollingEnabled(false);
            albumRecyclerView.setAdapter(albumAdapter);
        }
        songListRecyclerView.setAdapter(songSheetAdapter);
        billBoardRecyclerView.setAdapter(billBoardAdapter);
        artistRecyclerView.setAdapter(artistAdapter);

        // Only landscape gets the simple play control panel here, tagged with this page's source
        // type.
        if (!ScreenUtils.isPortraitByDefault()) {
            initPlayControlViewSimple(view);
            getPlayControlView().setSourceType(getSourceType());

        }
        MessageBus.getInstance().addTypedListener(MessageTypes.MUSIC_CHANGE, musicChangeListener);
        MessageBus.getInstance().addTypedListener(SlotConstants.FOURTH_SLOT, payListener);
    }

    @Override
    public void onFragmentFirstVisible(Bundle savedInstanceState) {
        super.onFragmentFirstVisible(savedInstanceState);
        // Loading waits for first visibility; the library and albums are requested separately and
        // report back through separate callbacks.
        presenter.requestMusicLib();
        presenter.requestAlbums();
    }


    /**
     * Keeps the playing highlights in each section in step with the player. The adapters'
     * highlights are set from the index fields.
     */
    private MusicChangeListener musicChangeListener = new MusicChangeListener() {
        @Override
        public void onMusicStart(Music music) {
            // An index is cleared only when its section's list is loaded, non-empty and does not
            // contain the new song. While a list is still loading (null), the tapped row stays
            // highlighted. For example, billBoardIndex 2 with a list of songs A and B: when song C
            // starts, the index becomes -1 and the highlight goes.
            if (billBoardIndex != -1 && billBoardMusicList != null &&
                    !billBoardMusicList.isEmpty() && !billBoardMusicList.contains(music)) {
                billBoardIndex = -1;
            }
            billBoardAdapter.setSelectedPosition(billBoardIndex);
            if (songSheetIndex != -1 && songSheetMusicList != null &&
                    !songSheetMusicList.isEmpty() && !songSheetMusicList.contains(music)) {
                songSheetIndex = -1;
            }
            songSheetAdapter.setPlayingIndex(songSheetIndex);
            if (albumIndex != -1 && albumMusicList != null &&
                    !albumMusicList.isEmpty() && !albumMusicList.contains(music)) {
                albumIndex = -1;
            }
            if (albumAdapter != null) {
                albumAdapter.setPlayingPosition(albumIndex);
            }
        }

        @Override
        public void onPlayStopped() {
            // Any stop clears the stored index in all three sections, so the next tap on any row
            // loads and plays instead of pausing.
            billBoardIndex = -1;
            billBoardAdapter.setSelectedPosition(billBoardIndex);
            songSheetIndex = -1;
            songSheetAdapter.setPlayingIndex(songSheetIndex);
            albumIndex = -1;
            albumAdapter.setPlayingPosition(albumIndex);
        }
    };
}
