/*
 * Shows the home radio page as one RecyclerView whose ConcatAdapter stacks a play-control row
 * (landscape only), then a music radio tab, then an audiobook album tab; each tab is a
 * HomeRadioTab wrapped in a RadioTabAdapter. The presenter loads radios, albums and chapters and
 * calls back through the RadioTabView methods. Those methods push lists into the tabs and keep
 * copies that survive instance-state saving. Item clicks either toggle or start radio playback,
 * open an album detail page, or request an album's chapters, which play once onChapterLoaded
 * arrives. Player-state and skin changes go to every tab that exists, and the play-control row and
 * one player listener follow the fragment's pause and resume.
 */
package cn.zenrevik.kwmusiccar.ui.homeradio;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.imageloader.CircleCropTransformation;
import app.ui.decoration.BottomSpacingDecoration;
import app.ui.decoration.GridSpacingDecoration;
import app.ui.decoration.TopSpacingDecoration;

import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.quku.AlbumInfo;
import cn.zenrevik.base.bean.quku.RadioInfo;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.log.sevicelevel.ServiceLogger;
import cn.zenrevik.base.util.ActivityUtils;
import cn.zenrevik.base.util.DimenUtils;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.bean.BookBean;
import cn.zenrevik.bean.online.ChapterListInfo;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.KwCarPlay.KwCarPlay;
import cn.zenrevik.kwmusiccar.ui.LayoutManagers;
import cn.zenrevik.kwmusiccar.ui.adapter.PlayControlAdapter;
import cn.zenrevik.kwmusiccar.ui.base.BaseFragment;
import cn.zenrevik.kwmusiccar.ui.base.BaseListFragment;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;
import cn.zenrevik.kwmusiccar.util.PlayManager;
import cn.zenrevik.kwmusiccar.util.ToastUtil;
import cn.zenrevik.changtingkit.mgr.playcontrol.PlayControlManager;
import cn.zenrevik.mod.playcontrol.PlayerState;
import cn.zenrevik.mod.playcontrol.PlayerStateManager;
import cn.zenrevik.mod.skin.SkinManager;
import cn.zenrevik.service.PlayProxy;
import cn.zenrevik.statistics.SourceType;
import cn.zenrevik.unkeep.base.bean.PlayFrom;
import player.PlayerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter comes from createPresenter and is attached to this view in onFragmentFirstVisible
 * before that method asks for any data.
 */
public class RadioTabFragment extends BaseListFragment<RadioTabView, RadioTabPresenter>
        implements RadioTabView {

    /**
     * Bundle keys for the three cached lists; onSaveInstanceState writes them and
     * onViewStateRestored reads them, so both must use the same key.
     */
    private static final String musicRadiosKey = "music_radios";
    private static final String audioRadiosKey = "audio_radios";
    private static final String tingshuAlbumKey = "tingshu_album";
    private static final String TAG = RadioTabFragment.class.getSimpleName();
    private NavController navController;
    private ConcatAdapter concatAdapter;

    private HomeRadioTab<RadioInfo> musicRadioTab;

    private HomeRadioTab<RadioInfo> audioRadioTab;
    private HomeRadioTab<AlbumInfo> tingshuAlbumTab;
    /**
     * Cached copies of the last lists handed to the tabs; they stay null until setRadios or
     * setAlbums runs or saved state is restored, and onFragmentFirstVisible reuses a non-empty one
     * instead of loading again.
     */
    private KwList<RadioInfo> radioList = null;
    private KwList<RadioInfo> audioRadioList = null;

    private KwList<AlbumInfo> albumList = null;
    private PlayControlAdapter playControlAdapter;
    private RecyclerView recyclerView;
    /**
     * Last album whose chapters playAlbum requested, compared by book id to choose between
     * pausing, reloading or switching albums.
     */
    private BookBean currentBook;
    /**
     * Refreshes the whole concat adapter on any player-state change; this instance is added in
     * onFragmentResume and removed in onFragmentPause.
     */
    private PlayerStateManager.PlayerStateListener playerStateListener2 = new PlayerStateManager.PlayerStateListener() {
        @Override
        public void onPlayerStateChanged(PlayerState t) {
            // concatAdapter stays null until onViewCreated builds it.
            if (concatAdapter != null) {
                concatAdapter.notifyDataSetChanged();
            }
        }
    };


    /**
     * The page layout is fixed at construction from the default orientation; the same check also
     * picks item layouts, spans and decorations elsewhere in this class.
     */
    public RadioTabFragment() {
        if (ScreenUtils.isPortraitByDefault()) {
            setLayoutRes(R.layout.fragment_home_radio_vertical);
        } else {
            setLayoutRes(R.layout.fragment_home_radio);
        }
    }

    /**
     * Returns one tab's pixel width: the dimen default, unless the screen space beside the big
     * player can hold columnCount wider tabs. Example with columnCount 2, a gap of 36 and a
     * default of 400: totalSpace is 108 and defaultWidth is 908. On a 1920 px screen with a 600 px
     * player, free width is 1920-636=1284, which beats 908, so each tab gets (1284-108)/2=588.
     * Integer division drops any remainder.
     */
    private int getRadioTabWidth(Context context, int columnCount){
        //根据屏幕宽度计算电台的宽度
        int bigPlayerWidth = DimenUtils.getPixelSize(context, R.dimen.big_player_width); //大播放器宽度
        int layoutWidth = DimenUtils.getPixelSize(context, R.dimen.home_radio_audio_layout_width);
        int lineSpace = DimenUtils.getPixelSize(context, R.dimen.x36);
        int totalSpace = (columnCount + 1)*lineSpace;
        int defaultWidth = layoutWidth*columnCount + totalSpace;
        // Free width is the screen width minus the big player and one gap.
        int width = ActivityUtils.screenWidth - (lineSpace+bigPlayerWidth);
        Logger2.debug(TAG, "screen width="+ActivityUtils.screenWidth +
                ",bigPlayerWidth "+bigPlayerWidth+
                ",defaultWidth "+defaultWidth+
                ",freeWidth "+width);
        // Otherwise the dimen value is kept, so a tab is never narrower than the default.
        if(width>defaultWidth){
            //按计算结果显示
            layoutWidth = (width-totalSpace)/columnCount;
        }

        Logger2.debug(TAG, "tabWidth "+layoutWidth);
        return layoutWidth;
    }

    /**
     * 听书专辑
     */
    private HomeRadioTab<AlbumInfo> createTingshuTab() {
        // Builds the audiobook album tab. Tapping an item opens its detail page and the item
        // action plays it; "more" opens the classify page, and the tab listener reloads albums.
        // The builder is used as a raw type, so its generic parameter is not checked here.
        HomeRadioTab.TabBuilder builder = new HomeRadioTab.TabBuilder<AlbumInfo>(getActivity());
        builder.setTitleVisible(true);
        builder.setTitle(KwApp.getInstance().getResources().getString(R.string.audio_tingshu));
        builder.setItemLayoutRes(ScreenUtils.isPortraitByDefault() ? R.layout.item_tab_entity_radio_vertical
                : R.layout.item_tab_entity_radio);
        builder.setItemDecoration(
                ScreenUtils.isPortraitByDefault() ? new BottomSpacingDecoration() : new TopSpacingDecoration((int) getResources().getDimension(R.dimen.x13),
                        (int) getResources().getDimension(R.dimen.y8)));
        builder.setColumnSpace(1);
        builder.setItemSpace(4);
        // Four columns in portrait and two in landscape; the music radio tab uses the same split.
        builder.setSpanCount(ScreenUtils.isPortraitByDefault() ? 4 : 2);
        builder.setOnMoreClick((View view) -> openTingshuClassify(view));
        builder.setOnItemClick(albumItemClickListener());
        builder.setOnItemAction(albumPlayListener());
        builder.setTabListener(RadioTabFragment.this::onTingshuMoreClick);
        builder.setIndex(R.drawable.background_tab);
        builder.setBackgroundRes(R.drawable.home_radio_tab_background_deep);
        // Portrait swaps the tab layout and shows "more" as a button with its own label; landscape
        // keeps the builder defaults.
        if (ScreenUtils.isPortraitByDefault()) {
            builder.setLayoutRes(R.layout.layout_tab_radio_vertical);
            builder.setMoreAsButton(true);
            builder.setMoreText("查看更多听书推荐");
        }
        return builder.build();
    }

    /**
     * Builds the adapters in display order: play-control row, then music radios, then audiobook
     * albums. It also stores playControlAdapter and both tab fields, which the state, skin and
     * release methods read later. In portrait playControlAdapter is never created, so those
     * readers see null.
     */
    @NonNull
    private ConcatAdapter buildConcatAdapter() {
        List<RecyclerView.Adapter<? extends RecyclerView.ViewHolder>> adapters = new ArrayList<>();
        if (!ScreenUtils.isPortraitByDefault()) {
            playControlAdapter = new PlayControlAdapter();
            playControlAdapter.setSourceType(getSourceType());
            adapters.add(playControlAdapter);
        }
        // Both tabs share one width, computed for 2 columns; in portrait each tab fills a line.
        int tabWidth = ScreenUtils.isPortraitByDefault() ? RecyclerView.LayoutParams.MATCH_PARENT
                : getRadioTabWidth(getContext(), 2);
        //音乐电台
        musicRadioTab = createMusicRadioTab();
        adapters.add(new RadioTabAdapter(musicRadioTab, tabWidth));
        //听书电台
        tingshuAlbumTab = createTingshuTab();
        adapters.add(new RadioTabAdapter(tingshuAlbumTab, tabWidth));
        return new ConcatAdapter(adapters);
    }

    /**
     * Builds the logging path from the page's source type, then the tab title, then the radio name
     * passed through makeNoEmptyStr. It hands that path to the static overload. The adapter item
     * is cast to RadioInfo, so this listener only fits radio tabs.
     */
    private void playRadio(String tabTitle, BaseRecyclerAdapter adapter, int position) {
        RadioInfo item = (RadioInfo) adapter.getItem(position);
        SourceType typer = SourceType.makeSourceTypeWithRoot(getSourceType());
        typer.appendChild(tabTitle);
        typer.appendChild(SourceType.makeNoEmptyStr(item.getName()));
        String path = typer.generatePath(true);
        playRadio(item, path);
    }

    /** Plays the radio, logged under the path; the music radio page plays its radios so too. */
    public static void playRadio(RadioInfo item, String path) {
        // The long id is narrowed to int for both the playlist check and playSpecial.
        int radioId = (int) item.getId();
        // The play source is set to touchscreen before any branch, so pause and continue are
        // attributed to it as well.
        KwCarPlay.setPlayFrom(PlayFrom.TOUCHSCREEN);
        // If this radio is already the current playlist, a tap toggles it: pause while playing or
        // buffering, otherwise continue, both with type 1. Any other radio starts fresh. Every
        // branch logs its action under path.
        if (PlayerStateManager.getInstance().isCurrentPlaylist(radioId)) {
            if (PlayerManager.getInstance().getStatus() == PlayProxy.Status.PLAYING
                    || PlayerManager.getInstance().getStatus() == PlayProxy.Status.BUFFERING) {
                PlayManager.getInstance().pauseByType(1);
                ServiceLogger.logAction(path, "PAUSE");
            } else {
                PlayManager.getInstance().continuePlayType(1);
                ServiceLogger.logAction(path, "PLAY");
            }
        } else {
            PlayManager.getInstance().playSpecial((int) item.getId(), item.getName(), path, PlayFrom.TOUCHSCREEN.getValue());
            ServiceLogger.logAction(path, "PLAY");
        }
    }

    /**
     * Opens the audiobook detail page and passes a BookBean copied from the album under the
     * "bookBean" key.
     */
    private void openAlbumDetail(BaseRecyclerAdapter adapter, int position) {
        AlbumInfo item = (AlbumInfo) adapter.getItem(position);
        String title = getResources().getString(R.string.audio_radio);
        Bundle bundle = BaseFragment.buildArguments(title, SourceType.makeSourceTypeWithRoot(getSourceType()).appendChild(title));
        BookBean bookBean = new BookBean();
        bookBean.mBookId = item.getId();
        bookBean.mImgUrl = item.getImageUrl();
        bookBean.mName = item.getName();
        bookBean.mArtist = item.getArtistName();
        bookBean.mArtistId = String.valueOf(item.getArtistId());
        bundle.putParcelable("bookBean", bookBean);
        // Single-top plus popping up to the detail destination inclusively means opening another
        // album replaces a detail entry on the back stack instead of stacking a second one.
        NavOptions navOptions = new NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setPopUpTo(R.id.tingShuAlbumDetailFragment, true).build();
        NavigationUtil.navigate(navController, R.id.action_mainFragment_to_tsAlbumDetailFragment, bundle, navOptions, R.id.mainFragment);
    }

    /**
     * Without a connection it only shows a toast and leaves currentBook unchanged.
     */
    private void playAlbum(BaseRecyclerAdapter adapter, int position) {
        if (!NetworkStateUtil.isConnected()) {
            ToastUtil.show(getString(R.string.network_error));
            return;
        }
        AlbumInfo item = (AlbumInfo) adapter.getItem(position);
        BookBean curBook = new BookBean();
        curBook.mBookId = item.getId();
        curBook.mImgUrl = item.getImageUrl();
        curBook.mName = item.getName();
        curBook.mArtist = item.getArtistName();
        curBook.mArtistId = String.valueOf(item.getArtistId());
        curBook.mTitle = String.valueOf(item.getName());
        // Play type 4 is set before the chapter request, and onChapterLoaded starts playback only
        // if it is still 4. A chapter result that arrives after a switch to another play type is
        // therefore dropped.
        PlayerStateManager.getInstance().getPlayerState().setPlayType(4);
        // With no previous album, it loads chapters and remembers this one. The same album id
        // pauses when the audiobook player is playing and otherwise reloads. A different album
        // loads and becomes currentBook. 0x14 equals 20, so every branch requests with identical
        // arguments.
        if (currentBook == null) {
            currentBook = curBook;
            presenter.loadChapters(currentBook, 0, 0x14);
        } else if (currentBook.mBookId == curBook.mBookId) {
            // This status comes from the audiobook player's own PlayProxy, not the one the radio
            // branch checks.
            if (PlayControlManager.getInstance().getStatus() == cn.zenrevik.changtingkit.core.play.PlayProxy.Status.PLAYING) {
                KwCarPlay.setPlayFrom(PlayFrom.TOUCHSCREEN);
                PlayControlManager.getInstance().pause();
            } else {
                // In this branch currentBook keeps the earlier object, and only the new copy is
                // passed on.
                presenter.loadChapters(curBook, 0, 0x14);
            }
        } else {
            presenter.loadChapters(curBook, 0, 20);
            currentBook = curBook;
        }
    }

    /**
     * Opens the full music radio page; the title serves both as the page title and as the appended
     * source-type segment.
     */
    private void openMusicRadio(View view) {
        String title = getResources().getString(R.string.music_radio);
        Bundle bundle = BaseFragment.buildArguments(title, SourceType.makeSourceTypeWithRoot(getSourceType()).appendChild(title));
        NavigationUtil.navigate(navController, R.id.action_mainFragment_to_radioMusicFragment, bundle, R.id.mainFragment);
    }

    /**
     * Tab listener for music radios: showLoading only writes a log line, then the presenter is
     * asked to load radios again.
     */
    private void onMusicRadioMoreClick() {
        showLoading();
        presenter.loadRadios();
    }

    /**
     * The tabs show their own loading state once the presenter starts the reload.
     */
    private void showLoading() {
        Logger2.info(TAG, "reload requested");
    }

    /**
     * Mirrors openMusicRadio for the audiobook classify page.
     */
    private void openTingshuClassify(View view) {
        String title = getResources().getString(R.string.audio_tingshu);
        Bundle bundle = BaseFragment.buildArguments(title, SourceType.makeSourceTypeWithRoot(getSourceType()).appendChild(title));
        NavigationUtil.navigate(navController, R.id.action_mainFragment_to_tingShuClassifyFragment, bundle, R.id.mainFragment);
    }

    /**
     * Album counterpart of onMusicRadioMoreClick.
     */
    private void onTingshuMoreClick() {
        showLoading();
        presenter.loadAlbums();
    }

    /**
     * Registered in onViewCreated through addPlayerStateListener. It refreshes each tab and the
     * play-control row one by one, skipping any that are null.
     */
    private void onPlayerStateChanged(PlayerState state) {
        if (musicRadioTab != null) {
            musicRadioTab.notifyDataChanged();
        }
        if (audioRadioTab != null) {
            audioRadioTab.notifyDataChanged();
        }
        if (playControlAdapter != null) {
            playControlAdapter.notifyDataSetChanged();
        }
        if (tingshuAlbumTab != null) {
            tingshuAlbumTab.notifyDataChanged();
        }
    }

    @Override
    public void onTabSelected(int index) {

    }

    /**
     * Each call returns a new listener bound to tabTitle, which becomes a segment of the logging
     * path.
     */
    private BaseRecyclerAdapter.OnItemClickListener createRadioItemListener(String tabTitle) {
        return (adapter, position) -> playRadio(tabTitle, adapter, position);
    }

    private BaseRecyclerAdapter.OnItemClickListener albumItemClickListener() {
        return (adapter, position) -> openAlbumDetail(adapter, position);
    }

    /**
     * Used as the album tab's item action, so the action plays while a plain click opens details.
     */
    private BaseRecyclerAdapter.OnItemClickListener albumPlayListener() {
        return (adapter, position) -> playAlbum(adapter, position);
    }

    /**
     *  音乐电台
     */
    private HomeRadioTab<RadioInfo> createMusicRadioTab() {
        // Builds the music radio tab. It differs from the audiobook tab in column space,
        // circle-cropped images and a smaller top spacing in landscape. It also sends both item
        // click and item action to the same radio toggle.
        HomeRadioTab.TabBuilder builder = new HomeRadioTab.TabBuilder<RadioInfo>(getActivity());
        builder.setTitleVisible(true);
        builder.setTitle(KwApp.getInstance().getResources().getString(R.string.music_radio));
        builder.setItemLayoutRes(ScreenUtils.isPortraitByDefault() ? R.layout.item_tab_entity_radio_vertical
                : R.layout.item_tab_entity_radio);
        builder.setItemDecoration(
                ScreenUtils.isPortraitByDefault() ? new BottomSpacingDecoration() : new TopSpacingDecoration((int) getResources().getDimension(R.dimen.x13),
                        (int) getResources().getDimension(R.dimen.y2))
        );
        builder.setColumnSpace(2);
        builder.setImageOptions(new CircleCropTransformation(KwApp.getInstance()));
        builder.setItemSpace(4);
        builder.setSpanCount(ScreenUtils.isPortraitByDefault() ? 4 : 2);
        builder.setOnMoreClick((View view) -> openMusicRadio(view));
        // Click and action each get a fresh listener with the same title, so both produce the same
        // logging path.
        builder.setOnItemClick(createRadioItemListener(getString(R.string.music_radio)));
        builder.setOnItemAction(createRadioItemListener(getString(R.string.music_radio)));
        builder.setTabListener(RadioTabFragment.this::onMusicRadioMoreClick);
        builder.setIndex(R.drawable.background_tab);
        builder.setBackgroundRes(R.drawable.home_radio_tab_background_deep);

        if (ScreenUtils.isPortraitByDefault()) {
            builder.setLayoutRes(R.layout.layout_tab_radio_vertical);
            builder.setMoreAsButton(true);
            builder.setMoreText("查看更多精选音乐");
        }
        return builder.build();
    }

    /**
     * Null in portrait, because only buildConcatAdapter sets it and only in landscape; callers
     * check for null.
     */
    private PlayControlAdapter getRadioAdapter() {
        return playControlAdapter;
    }

    @Override
    public RadioTabPresenter createPresenter() {
        return new RadioTabPresenter();
    }

    /**
     * The player listener is removed before the base pause, and the play-control row is paused
     * after it. onFragmentResume runs these steps in reverse order.
     */
    @Override
    public void onFragmentPause() {
        PlayerStateManager.getInstance().removePlayerStateListener(playerStateListener2);
        Logger2.info(TAG, getClass().getSimpleName() + "@" + getLogTag() + " onFragmentPause");
        if (getView() != null) {
            getView().requestFocus();
        }
        super.onFragmentPause();
        PlayControlAdapter adapter = getRadioAdapter();
        if (adapter != null) {
            adapter.pausePlayControl();
        }
    }

    /**
     * Resumes the play-control row first and, after the base resume, adds the same listener
     * instance that onFragmentPause removes.
     */
    @Override
    public void onFragmentResume() {
        PlayControlAdapter adapter = getRadioAdapter();
        if (adapter != null) {
            adapter.resumePlayControl();
        }
        Logger2.info(TAG, getClass().getSimpleName() + "@" + getLogTag() + " onFragmentResume");
        super.onFragmentResume();
        PlayerStateManager.getInstance().addPlayerStateListener(playerStateListener2);
    }

    /**
     * Applies the deep-skin flag to each built tab and passes it to the play-control row's
     * setPlaying. onViewCreated calls this once with the current skin, so new views start out
     * matching.
     */
    @Override
    public void onPlayStateChanged(boolean isDeep) {
        super.onPlayStateChanged(isDeep);
        if (musicRadioTab != null) {
            musicRadioTab.applySkin(isDeep);
        }
        if (audioRadioTab != null) {
            audioRadioTab.applySkin(isDeep);
        }
        if (playControlAdapter != null) {
            playControlAdapter.setPlaying(isDeep);
        }
        if (tingshuAlbumTab != null){
            tingshuAlbumTab.applySkin(isDeep);
        }
    }

    /**
     * Forwards index to the album tab's updateTabState with false; does nothing before the tab
     * exists.
     */
    @Override
    public void scrollAlbumTo(int index) {
        if (tingshuAlbumTab != null) {
            tingshuAlbumTab.updateTabState(index, false);
        }
    }

    /**
     * Attaches this view to the presenter before any load. For each list it reuses a non-empty
     * cached copy, from saved state or an earlier result, and only asks the presenter otherwise.
     * An empty cached list counts as missing and triggers a load.
     */
    @Override
    public void onFragmentFirstVisible(Bundle savedInstanceState) {
        super.onFragmentFirstVisible(savedInstanceState);
        ((RadioTabPresenter) presenter).attachView(this);
        //先加载缓存，如果没有则从网络加载
        if (radioList != null && radioList.size() > 0) {
            setRadios(radioList.getItems());
        } else {
            presenter.loadRadios();
        }
        if (albumList != null && albumList.size() > 0) {
            setAlbums(albumList.getItems());
        } else {
            presenter.loadAlbums();
        }
    }

    @Override
    public void onPageDestroy() {

    }

    /**
     * Resets the album tab's state; refreshMusicRadio does the same for the music tab.
     */
    @Override
    public void pauseAlbumTab() {
        if (tingshuAlbumTab != null) {
            tingshuAlbumTab.resetTabState();
        }
    }

    /**
     * Spacing between grid cells uses the x18 and y16 dimens and passes the orientation flag
     * through.
     */
    @Override
    public RecyclerView.ItemDecoration createItemDecoration(boolean vertical) {
        return new GridSpacingDecoration(
                (int) KwApp.getInstance().getResources().getDimension(R.dimen.x18),
                (int) KwApp.getInstance().getResources().getDimension(R.dimen.y16),
                vertical);
    }

    @Override
    public void scrollRadioTo(int index) {

        if (musicRadioTab != null) {
            musicRadioTab.updateTabState(index, false);
        }
    }

    /**
     * Pushes the albums into the tab when it exists, then always wraps them in a fresh KwList.
     * That way onSaveInstanceState and onFragmentFirstVisible see the latest list even when the
     * tab is not built. setRadios follows the same steps.
     */
    @Override
    public void setAlbums(List<AlbumInfo> list) {
        if (tingshuAlbumTab != null) {
            tingshuAlbumTab.setData(list);
        }
        albumList = new KwList<>();
        albumList.setItems(list);
        startPageLoad("MAIN_RADIO");
    }

    @Override
    public void refreshMusicRadio() {
        if (musicRadioTab != null) {
            musicRadioTab.resetTabState();
        }
    }

    /**
     * findNavController needs this fragment to sit inside a NavHostFragment and throws
     * IllegalStateException otherwise; every navigation here uses the stored controller.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navController = NavHostFragment.findNavController(this); // 获取 navController

    }

    /**
     * Releases the play-control row and the tabs' contexts once the view is gone. The fields keep
     * the released objects until onViewCreated builds new ones.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (playControlAdapter != null) {
            playControlAdapter.release();
        }
        if (musicRadioTab != null) {
            musicRadioTab.releaseContext();
        }
        if (audioRadioTab != null) {
            audioRadioTab.releaseContext();
        }
        if (tingshuAlbumTab != null){
            tingshuAlbumTab.releaseContext();
        }
    }

    /**
     * Saves the three cached lists as Serializable. A null list is saved and restored as null,
     * which onFragmentFirstVisible treats as missing.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(musicRadiosKey, radioList);
        outState.putSerializable(audioRadiosKey, audioRadioList);
        outState.putSerializable(tingshuAlbumKey, albumList);
    }

    /**
     * Creates the list, installs the concat adapter, applies the current skin, then subscribes to
     * player state. The tabs are built inside buildConcatAdapter, so they exist before
     * onPlayStateChanged runs and receive the skin.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = initRecyclerView(view, R.id.recycle_view);
        concatAdapter = buildConcatAdapter();
        recyclerView.setAdapter(concatAdapter);
        onPlayStateChanged(SkinManager.getInstance().isDeepSkin());
        addPlayerStateListener(this::onPlayerStateChanged);
    }

    /**
     * Reads the cached lists back with unchecked casts; with a null bundle the fields keep their
     * current values.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            radioList = (KwList<RadioInfo>) savedInstanceState.getSerializable(musicRadiosKey);
            audioRadioList = (KwList<RadioInfo>) savedInstanceState.getSerializable(audioRadiosKey);
            albumList = (KwList<AlbumInfo>) savedInstanceState.getSerializable(tingshuAlbumKey);
        }
    }

    /**
     * Plays the loaded chapters from index 0 only while the play type is still 4, the value
     * playAlbum set; a null chapter list is ignored without a message.
     */
    @Override
    public void onChapterLoaded(BookBean book, ChapterListInfo chapterListInfo) {
        if (PlayerStateManager.getInstance().getPlayerState().getPlayType() == 4) {
            if (chapterListInfo != null) {
                KwCarPlay.setPlayFrom(PlayFrom.TOUCHSCREEN);
                PlayManager.getInstance().playBook(book, chapterListInfo.getChapterBeans(), 0);
            }
        } else {
            Logger2.info(TAG, " onLoadChapterSuccess PlayType is not TYPE_CHANGTING");
        }
    }

    @Override
    public String getPageType() {
        return "RadioTab";
    }

    @Override
    public void onChapterLoadFailed(int code) {
        // The failure code is not used, so every failure shows the same toast.
        ToastUtil.show("获取听书列表失败");
    }

    @Override
    public void setRadios(List<RadioInfo> list) {
        if (musicRadioTab != null) {
            musicRadioTab.setData(list);
        }
        radioList = new KwList<>();
        radioList.setItems(list);
        startPageLoad("MAIN_RADIO");
    }

    @Override
    public GridLayoutManager createLayoutManager(boolean vertical) {
        // Uses the shared grid layout-manager helper; when vertical is false the helper's span
        // count is kept.
        GridLayoutManager layoutManager = LayoutManagers.createGridLayoutManager(getActivity(), vertical);
        if (vertical) {
            // In portrait the tabs lie one under the other.
            layoutManager.setSpanCount(1);
        }
        return layoutManager;
    }
}
