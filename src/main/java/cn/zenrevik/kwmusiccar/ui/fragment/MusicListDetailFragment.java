/*
 * Shows one music collection (artist, album, chart or song list) as a paged list, plays songs from
 * it and keeps its rows in step with playback, list and download events. onCreate picks a
 * MusicListPresenter subclass from the serialized item type. onViewCreated builds the views and
 * adapter. onFragmentFirstVisible registers the bus listeners and starts the first load. The
 * presenter reports back through onMusicsLoaded or onCountChanged, and the fragment then copies
 * the presenter's list into the adapter. The isLoading and hasMore fields, shared by the scroll
 * listener and both callbacks, keep at most one next-page request in flight and stop paging once
 * the list is complete.
 */
package cn.zenrevik.kwmusiccar.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import loader.LibraryLoader;
import app.callback2.MusicListener;
import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.quku.AlbumInfo;
import cn.zenrevik.base.bean.quku.ArtistInfo;
import cn.zenrevik.base.bean.quku.BaseQukuItem;
import cn.zenrevik.base.bean.quku.BillboardInfo;
import cn.zenrevik.base.bean.quku.FiveOneAlbumInfo;
import cn.zenrevik.base.bean.quku.SongListInfo;
import cn.zenrevik.base.log.sevicelevel.ServiceLogger;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.PayVipCountBar;
import cn.zenrevik.kwmusiccar.ui.StateView;
import cn.zenrevik.kwmusiccar.ui.adapter.MusicListAdapter;
import cn.zenrevik.kwmusiccar.ui.base.LoadReportingFragment;
import cn.zenrevik.kwmusiccar.ui.bean.MusicListPreferences;
import cn.zenrevik.kwmusiccar.ui.view.KwGridLayoutManager;
import cn.zenrevik.kwmusiccar.util.EmptyPlayerListener;
import cn.zenrevik.kwmusiccar.util.PlayManager;
import cn.zenrevik.kwmusiccar.util.ToastUtil;
import cn.zenrevik.mod.download.DownloadState;
import cn.zenrevik.mod.skin.SkinManager;
import cn.zenrevik.mvp.presenter.MusicListPresenter;
import cn.zenrevik.service.PlayDelegate;
import cn.zenrevik.statistics.SourceType;
import cn.zenrevik.mvp.presenter.BasePresenter;

import app.ui.decoration.TopLeftSpacingDecoration;
import app.download2.DownloadTask;
import observer.MusicChangeListener;
import observer.MusicListListener;
import app.messaging.MessageBus;
import app.messaging.MessageTypes;
import player.callback.PlaybackListener;
import player.callback.QueueListener;

import statistics.StatisticsHub;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the presenter's view through MusicListener, and as the StateView retry target so a
 * failed first load can be restarted.
 */
public class MusicListDetailFragment extends LoadReportingFragment implements StateView.RetryListener, MusicListener {

    public static final String ARGS_KEY = "KEY_ARGS";
    public static final String INFO_KEY = "keyInfo";

    static {
        // Runs once when the class is first loaded, before any instance is built.
        LibraryLoader.init("", "");
    }

    private MusicListPreferences preferences;
    private MusicListPresenter presenter;
    /**
     * Index played automatically after the first page loads when autoPlay is set; it is taken from
     * the preferences' sort order.
     */
    private int defaultPlayIndex;
    private String searchKeyword;
    /**
     * Running count of loaded songs that are neither free, local nor purchased; it is summed over
     * each page and shown in playAllBar.
     */
    private int playableCount;

    private StateView stateView;
    private TextView playAllText;
    private TextView operationText;
    private TextView operationIcon;
    private View batchLayout;
    private LinearLayout playLayout;

    private boolean autoPlay;

    private MusicListAdapter adapter;
    private PayVipCountBar playAllBar;

    private long itemId = -1;
    private String listId = "";
    private String listClass = "";

    /**
     * Set when a next-page request starts and cleared by either load callback, so repeated scroll
     * events cannot queue duplicate requests.
     */
    private boolean isLoading;
    /**
     * Cleared once the reported total equals the presenter's list size; after that, reaching the
     * bottom requests nothing.
     */
    private boolean hasMore = true;
    /**
     * The layout is chosen from the default screen orientation before any view exists, so it must
     * be set here rather than in onViewCreated.
     */
    public MusicListDetailFragment() {

        if (ScreenUtils.isPortraitByDefault()) {
            setLayoutRes(R.layout.fragment_base_music_list_ver);
        } else {
            setLayoutRes(R.layout.fragment_base_music_list);
        }
    }

    /**
     * Must be called before the fragment first becomes visible: the keyword is handed to the
     * presenter there, and initViews creates playAllBar only when it is non-empty.
     */
    public void setSearchKeyword(String keyword) {
        searchKeyword = keyword;
    }

    @Override
    public void onPlayStateChanged(boolean isDeep) {
        // The preferences can force the dark styling on whatever the caller passes; the combined
        // flag is what reaches the base class, the text colors, the adapter and the bar.
        boolean isDarkMode = preferences.isEnabled() || isDeep;
        super.onPlayStateChanged(isDarkMode);
        if (isDarkMode) {
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text_c1), playAllText, operationIcon, operationText);
        } else {
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text_c1), playAllText, operationIcon, operationText);
        }
        if (stateView != null) stateView.refreshTextColor();
        if (adapter != null) {
            adapter.setDarkMode(isDarkMode);
            // Every row is redrawn because the adapter's dark-mode flag affects all visible items.
            adapter.notifyDataSetChanged();
        }
        if (playAllBar != null) playAllBar.applySkin(isDarkMode);
    }


    @Override
    public void onFragmentFirstVisible(Bundle savedInstanceState) {
        super.onFragmentFirstVisible(savedInstanceState);
        // The listeners are added on first visibility rather than in onCreate and are removed in
        // onDestroy; the presenter is attached and given the keyword before the first reset load,
        // so page 0 is built with them.
        MessageBus.getInstance().addTypedListener(MessageTypes.TYPE_PLAYBACK_LISTENER, playbackListener);
        MessageBus.getInstance().addTypedListener(MessageTypes.TYPE_QUEUE_LISTENER, queueListener);
        MessageBus.getInstance().addTypedListener(MessageTypes.TYPE_MUSIC_LIST_LISTENER, musicListListener);
        presenter.attachView(this);
        presenter.setSearchKeyword(searchKeyword);
        loadMusicList(true);
    }

    private void loadMusicList(boolean isReSet) {
        presenter.loadMusics(isReSet);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            preferences = getArguments().getParcelable(ARGS_KEY);
            // A missing INFO_KEY entry fails here, because info is read without a null check.
            BaseQukuItem info = (BaseQukuItem) getArguments().getSerializable(INFO_KEY);
            itemId = info.getId();
            if (info instanceof ArtistInfo) {
                presenter = new MusicListPresenter.ArtistPresenter((ArtistInfo) info);
            } else if (info instanceof FiveOneAlbumInfo) {
                // This branch must stay before the AlbumInfo check. It casts the item to
                // AlbumInfo, so an AlbumInfo test placed first would also match these items and
                // give them the plain album presenter.
                presenter = new MusicListPresenter.FiveOneAlbumPresenter((AlbumInfo) info);
            } else if (info instanceof AlbumInfo) {
                presenter = new MusicListPresenter.AlbumPresenter((AlbumInfo) info);
            } else if (info instanceof BillboardInfo) {
                presenter = new MusicListPresenter.BillboardPresenter((BillboardInfo) info);
            } else if (info instanceof SongListInfo) {
                if (preferences.isGridMode()) {
                    presenter = new MusicListPresenter.GridSongListPresenter((SongListInfo) info);
                } else {
                    presenter = new MusicListPresenter.SongListPresenter((SongListInfo) info);
                }
            }
            // listId and listClass are only used as fields in the click events logged below.
            listId = String.valueOf(info.getId());
            info.getName();
            listClass = info.getUrl();
        }
        if (preferences == null) {
            preferences = new MusicListPreferences();
        }
        // This needs a presenter, which is set only when the arguments hold one of the five item
        // types above.
        presenter.setSourceType(getSourceType());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageBus.getInstance().removeTypedListener(MessageTypes.TYPE_PLAYBACK_LISTENER, playbackListener);
        MessageBus.getInstance().removeTypedListener(MessageTypes.TYPE_QUEUE_LISTENER, queueListener);
        MessageBus.getInstance().removeTypedListener(MessageTypes.TYPE_MUSIC_LIST_LISTENER, musicListListener);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        stateView = new StateView(view, preferences.isEnabled(), this);
        stateView.showLoading();
        if (StringUtils.isNotEmpty(searchKeyword)) {
            playAllBar = new PayVipCountBar(view, searchKeyword);
        }
        RelativeLayout searchLayout = view.findViewById(R.id.root_search_music);
        // Zero means the layout's own margin is kept; otherwise the existing FrameLayout params
        // object is modified in place, so the search root must sit inside a FrameLayout.
        if (preferences.getMarginLeft() != 0) {
            FrameLayout.LayoutParams searchLayoutLp = (FrameLayout.LayoutParams) searchLayout.getLayoutParams();
            searchLayoutLp.leftMargin = preferences.getMarginLeft();
        }
        searchLayout.setFitsSystemWindows(false);
        playAllText = view.findViewById(R.id.text_play_all);
        View playAllLayout = view.findViewById(R.id.layout_play_all);
        playLayout = view.findViewById(R.id.ll_play);
        playLayout.setOnClickListener(this::onPlayAllClick);
        (view.<ImageView>findViewById(R.id.img_play_all)).setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.playall));

        operationIcon = view.findViewById(R.id.iv_operation);
        operationText = view.findViewById(R.id.text_operation);
        batchLayout = view.findViewById(R.id.ll_batch);
        batchLayout.setOnClickListener(MusicListDetailFragment::onBatchClick);
        // The play-all row follows the check-box flag and the batch row follows the cover flag.
        playAllLayout.setVisibility(preferences.isShowCheckBox() ? View.VISIBLE : View.GONE);
        batchLayout.setVisibility(preferences.isShowCover()? View.VISIBLE : View.GONE);

        // 歌曲列表
        initRecyclerView(view);
        // Colors are applied after initRecyclerView so the adapter exists and also gets the
        // dark-mode flag.
        onPlayStateChanged(SkinManager.getInstance().isDarkSkin());
        if (getArguments() != null) {
            autoPlay = getArguments().getBoolean("key_autoS_play");
        }
        // Autoplay is on when either the argument flag or the preferences' header flag is set.
        autoPlay = autoPlay || preferences.isShowHeader();
        defaultPlayIndex = preferences.getSortOrder();
    }

    private void initRecyclerView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recycle_view);
        // Span count 1 makes the grid a single column; the scroll listener below still casts it to
        // GridLayoutManager to find the last visible row.
        KwGridLayoutManager layoutManager = new KwGridLayoutManager(getContext(), 1, 1, false);
        final int spacing = (int) getResources().getDimension(R.dimen.x1);
        TopLeftSpacingDecoration decoration = new TopLeftSpacingDecoration(1, spacing);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(decoration);

        bindRecyclerView(recyclerView);
        adapter = new MusicListAdapter(this);
        adapter.setPreferences(preferences);
        recyclerView.setAdapter(adapter);

        RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

            private void loadMore() {
                // Adds a footer row that onMusicsLoaded or onCountChanged removes when the page
                // request ends.
                adapter.addLoadingItem();
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (preferences.isShowLyric()) {
                    // The scroll-state report is sent only when the preferences' lyric flag is
                    // set.
                    StatisticsHub.INSTANCE.reportScrollState(2, presenter.getReportTag(), newState);
                }

                // Load the next page once the last item is visible
                if (hasMore) {
                    GridLayoutManager lm = (GridLayoutManager) recyclerView.getLayoutManager();
                    int lastVisibleItemPosition = lm.findLastVisibleItemPosition();
                    int totalItemCount = lm.getItemCount();
                    // For example, with 30 rows shown and row 29 visible, the next page is
                    // requested; an empty list never triggers paging because of the count check.
                    if (lastVisibleItemPosition == (totalItemCount - 1) && !isLoading && totalItemCount > 0) {
                        isLoading = true;
                        // Adding the footer is posted so the adapter is not changed while
                        // RecyclerView is dispatching this scroll callback, and the request itself
                        // starts at once.
                        recyclerView.post(() -> loadMore());
                        loadMusicList(false);
                    }
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);

        // The clicked position indexes the presenter's list, which the adapter mirrors after each
        // refreshAdapter, so the logged name and id belong to the tapped song.
        adapter.setListener((adapter, position) -> {
            SourceType sourceType = SourceType.makeSourceTypeWithRoot(getSourceType());
            getPageType();
            String musicName = presenter.getMusicList().get(position).name;
            String musicId = String.valueOf(presenter.getMusicList().get(position).rid);

            Map<String, String> setParam = new HashMap<>();
            // eventName不能没有
            setParam.put("EVENT_NAME", "click_MusicListDetail_Music");
            setParam.put("page_id", getPageType());
            setParam.put("elem_id", musicId);
            setParam.put("elem_name", SourceType.makeNoEmptyStr(musicName));
            setParam.put("list_id", listId);
            setParam.put("list_class", listClass);
            ServiceLogger.logEvent(sourceType.generatePath(true) + "->" + musicName, "PLAY", setParam);
            // Playback goes through onPageIndexChanged, so a row tap passes the same bounds check
            // and VIP gate as autoplay and play-all.
            onPageIndexChanged(position);
        });
    }

    private void onPlayAllClick(View view) {
        SourceType sourceType = SourceType.makeSourceTypeWithRoot(getSourceType());
        String elemName = "全部播放";
        Map<String, String> setParam = new HashMap<>();
        // eventName不能没有
        setParam.put("EVENT_NAME", "click_MusicListDetail_PlayAll");
        setParam.put("page_id", getPageType());
        setParam.put("elem_name", elemName);
        setParam.put("list_id", listId);
        setParam.put("list_class", listClass);
        ServiceLogger.logEvent(sourceType.generatePath(true) + "", "PLAY", setParam);
        // Play-all starts from the first song, through the same gate as a row tap.
        onPageIndexChanged(0);
    }


    private static void onBatchClick(View view) {

    }

    private void refreshAdapter() {
        if (adapter == null) return;
        // The adapter gets the presenter's whole current list, not just the newest page, so
        // earlier pages stay in view.
        adapter.replaceMusicList(presenter.getMusicList());
    }

    private void updatePlayableCount(int count) {
        // A count of zero or less hides the bar instead of showing a zero count; with no keyword
        // there is no bar and nothing happens.
        if (playAllBar != null && count > 0) {
            playAllBar.updateCount(count);
        } else if (playAllBar != null) {
            playAllBar.hideLayout();
        }
    }

    @Override
    public void onPageIndexChanged(int index) {
        List<Music> list = presenter.getMusicList();
        // An index past the end is ignored. For example, a default index of 5 with only 3 loaded
        // songs plays nothing.
        if (list.size() > index) {
            // In compact mode playback goes ahead only when showVipDialog returns true; otherwise
            // the tap ends here.
            if (preferences.isCompact() && !showVipDialog(true, R.string.dialog_vip_open_listen_quality_tips, preferences.isEnabled(), "vipcontent_vipsong_play")) {
                return;
            }
            // The queue is replaced with the whole loaded list and starts at index, so songs after
            // it play next.
            PlayManager.getInstance().replaceAndPlayFromTouch(list, index);
            presenter.onMusicPlayed();
        }
    }

    @Override
    public void onCountChanged(int errorCode) {
        Log.e("", "测试弱网：fail");
        if (presenter.getCurrentPage() == 0) {
            if (errorCode == BasePresenter.ERROR_NETWORK) {
                stateView.showDefaultNetworkError();
            } else if (errorCode == BasePresenter.ERROR_EMPTY) {
                stateView.showDefaultEmpty();
            } else {
                stateView.showDefaultServerError();
            }
        } else {
            // Clearing the flag lets the next scroll to the bottom try the same page again.
            isLoading = false;
            if (adapter != null) adapter.removeLoadingItem();
            if (BasePresenter.ERROR_NETWORK == errorCode) {
                ToastUtil.show("网络异常");
            }
        }
    }

    @Override
    public void onRetry() {
        stateView.showLoading();
        // The page-load timing is ended before the reset reload starts.
        endPageLoad();
        presenter.loadMusics(true);
    }

    @Override
    public void onMusicsLoaded(KwList<Music> musics) {
        Log.e("", "测试弱网：onSuccess");
        stateView.hideState();
        // For example, a reported total of 40 and 40 songs held by the presenter stops further
        // paging.
        if (musics.getTotal() == presenter.getMusicList().size()) {
            hasMore = false;
        }
        isLoading = false;
        if (adapter != null) adapter.removeLoadingItem();

        // Autoplay runs only on a result where the presenter reports page 0, so later pages do not
        // restart playback.
        if (presenter.getCurrentPage() == 0 && autoPlay) {
            onPageIndexChanged(defaultPlayIndex);
        }

        List<Music> items = musics.getItems();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                Music music = items.get(i);
                // Only songs that are not free, not local and not purchased are counted.
                if (!music.isFreeSong() && !music.isLocalFile() && !music.isPurchased()) {
                    playableCount++;
                }
            }
            updatePlayableCount(playableCount);
        }
        if (preferences.isShowSongIndex()) {
            // Page-load timing for this item id starts only when the song-index flag is set.
            startPageLoadAt("SONGLIST_DETAIL", itemId);
        }
        // The adapter is refreshed last, after the paging flags and footer are settled.
        refreshAdapter();
    }

    @Override
    public void onRefreshed() {

    }

    @Override
    public String getPageType() {
        return "MusicListDetail";
    }


    /**
     * 播放器状态监听：
     */
    private PlaybackListener playbackListener = new MusicChangeListener() {
        @Override
        public void onMusicStart(Music music) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onMusicPrepared(Music music) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onPlayPaused() {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onPlayStopped() {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onPlayError(PlayDelegate.ErrorCode errorCode) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    private MusicListListener musicListListener = new MusicListListener() {
        @Override
        public void onListsLoaded(String tag, List<Music> origin, List<Music> current) {
            // With the playing-icon flag set, any list change reloads from the first page;
            // otherwise only the tag literal compared here causes a redraw, and other tags are
            // ignored.
            if (preferences.isShowPlayingIcon()) {
                loadMusicList(true);
            } else if (tag.equals("我喜欢听")) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * 下载监听：
     */
    private QueueListener queueListener = new EmptyPlayerListener() {
        @Override
        public void onQueueReplaced(DownloadTask task) {
            // Every queue event is logged, but rows are redrawn only when a task reaches
            // DownloadState.Finished.
            Log.e("IDownloadMgrObserver", task.music.name + " " + task.state);
            if (task.state == DownloadState.Finished) {
                adapter.notifyDataSetChanged();
            }
        }
    };


}
