/*
 * Shows the song results for a search keyword, along with a horizontal strip of direct hits and an
 * ad banner. In onViewCreated the presenter is attached and asked for direct hits. Banner and song
 * pages are requested through loadBanners and loadMusic, and the results come back through
 * onDirectResults, onBannerLoaded, onListLoaded and onCountChanged. Loaded songs pile up in
 * musicList, which a refresh clears and which is pushed to the adapter after each page. Taps and
 * the play-all row hand that list, or a single song, to PlayManager. Three bus listeners are added
 * on first visibility and removed in onDestroyView; they redraw rows when playback, downloads or
 * lists change.
 */
package cn.zenrevik.kwmusiccar.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.messaging.MessageBus;
import app.messaging.MessageTypes;
import app.ui.decoration.TopLeftSpacingDecoration;
import player.callback.PlaybackListener;
import player.callback.QueueListener;
import adevent.AdEventBuilder;
import observer.MusicChangeListener;
import observer.MusicListListener;
import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.bean.quku.AlbumInfo;
import cn.zenrevik.base.bean.quku.ArtistInfo;
import cn.zenrevik.base.bean.quku.BaseQukuItem;
import cn.zenrevik.base.bean.quku.SearchDirectInfo;
import cn.zenrevik.base.bean.quku.SongListInfo;
import cn.zenrevik.base.bean.video.Video;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.log.sevicelevel.ServiceLogger;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.commercialization.AdType;
import cn.zenrevik.commercialization.BannerRecyclerView;
import cn.zenrevik.commercialization.BannerViewHolderCreator;
import cn.zenrevik.commercialization.OnBannerClickListener;
import cn.zenrevik.commercialization.OnPageScrollListener;
import cn.zenrevik.commercialization.OnPageSelectedListener;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ad.AdLogManager;
import cn.zenrevik.kwmusiccar.ad.AdOpenActivity;
import cn.zenrevik.kwmusiccar.ui.MainActivity;
import cn.zenrevik.kwmusiccar.ui.StateView;
import cn.zenrevik.kwmusiccar.ui.adapter.SearchDirectAdapter;
import cn.zenrevik.kwmusiccar.ui.adapter.SearchMusicAdapter;
import cn.zenrevik.kwmusiccar.ui.base.BaseFragment;
import cn.zenrevik.kwmusiccar.ui.base.BaseOnlineListFragment;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.kwmusiccar.ui.bean.KwMusic;
import cn.zenrevik.kwmusiccar.ui.view.CommonScrollBar;
import cn.zenrevik.kwmusiccar.ui.view.KwGridLayoutManager;
import cn.zenrevik.kwmusiccar.ui.view.KwLinearLayoutManager;
import cn.zenrevik.kwmusiccar.ui.view.refresh.CommonRefreshLayout;
import cn.zenrevik.kwmusiccar.ui.view.refresh.RefreshListener;
import cn.zenrevik.kwmusiccar.util.EmptyPlayerListener;
import cn.zenrevik.kwmusiccar.util.LoginUtils;
import cn.zenrevik.kwmusiccar.util.MusicActionUtil;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;
import cn.zenrevik.kwmusiccar.util.PlayManager;
import cn.zenrevik.kwmusiccar.util.ToastUtil;
import cn.zenrevik.mod.download.DownloadState;
import cn.zenrevik.mod.playcontrol.PlayerState;
import cn.zenrevik.mod.playcontrol.PlayerStateManager;
import cn.zenrevik.mod.skin.SkinManager;
import cn.zenrevik.mvp.presenter.SearchMusicPresenter;
import cn.zenrevik.open.OpenStatistics;
import cn.zenrevik.service.PlayDelegate;
import cn.zenrevik.statistics.SourceType;
import cn.zenrevik.mvp.presenter.BasePresenter;
import app.toast.ToastUtils;
import app.callback2.SearchMusicListener;
import player.PlayerManager;
import app.download2.DownloadTask;
import app.model2.RecordInfo;
import app.logging.SearchReporter;

import java.util.ArrayList;
import java.util.List;

public class SearchMusicResultFragment extends BaseOnlineListFragment<SearchMusicListener, SearchMusicPresenter, Music> implements
        SearchMusicListener, StateView.RetryListener {

    private static final String TAG = "SearchMusicResultFragment";

    /**
     * Bundle key that onViewStateRestored reads to restore musicList as a parcelable array list.
     */
    private static final String MUSIC_LIST_KEY = "music_list";

    /**
     * Read from the "key" argument in onCreate and sent both to loadDirect and to every loadMusic
     * request.
     */
    private String searchKey;
    private int searchType = -1;
    /**
     * Accumulates every loaded page in order, so adapter positions, play-all and
     * onPageIndexChanged indexes all point into this one list.
     */
    private ArrayList<Music> musicList = new ArrayList<>();
    private RecyclerView recyclerView;
    private RecyclerView searchDirectRecyclerView;
    private SearchMusicAdapter musicAdapter;
    private SearchDirectAdapter searchDirectAdapter;
    private CommonRefreshLayout refreshLayout;
    private CommonScrollBar scrollBar;
    private LinearLayout playAllLayout;
    private TextView playStateText;
    private View searchDirectLayout;
    private StateView stateView;

    /**
     * Number of songs requested per loadMusic call; with the total from onListLoaded it decides
     * when load-more stops.
     */
    private int pageSize = 30;
    /**
     * Copied from the "key_autoS_play" argument; when true, the first page starts playing as soon
     * as it arrives.
     */
    private boolean autoPlay;
    private NavController navController;
    private BannerRecyclerView bannerView;

    /**
     * Chooses the portrait or landscape result layout before any view exists, since the content
     * layout must be set before the base class inflates it.
     */
    public SearchMusicResultFragment() {
        if (ScreenUtils.isPortraitByDefault()) {
            setContentLayoutRes(R.layout.fragment_search_music_result_vertical);
        } else {
            setContentLayoutRes(R.layout.fragment_search_music_result);
        }
    }

    /**
     * Runs its setup once per fragment instance: after stateView is assigned, later calls return
     * at once without touching the new root view.
     */
    private void initViews(View rootView) {
        if (stateView != null) {
            return;
        }
        stateView = new StateView(rootView, this);
        stateView.showLoading();
        playStateText = rootView.findViewById(R.id.text_play_state);
        bannerView = rootView.findViewById(R.id.search_music_banner);
        playAllLayout = rootView.findViewById(R.id.ll_play);
        playAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty result list makes the play-all row do nothing instead of handing
                // PlayManager an empty queue.
                if (musicList.size() > 0) {
                    PlayManager.getInstance().replaceAndPlayFromTouch(musicList, 0);
                }
            }
        });
        ImageView ivPlayAll = rootView.findViewById(R.id.img_play_all);
        ivPlayAll.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.playall));
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        scrollBar = rootView.findViewById(R.id.scrollBar);
        recyclerView = rootView.findViewById(R.id.recycle_view);

        // A one-column grid, so results render as a single vertical list that still goes through
        // the grid layout manager.
        final KwGridLayoutManager layoutManager = new KwGridLayoutManager(getContext(), 1, 1,
                false);

        TopLeftSpacingDecoration spacingDecoration = new TopLeftSpacingDecoration(1, (int) getResources().getDimension(
                R.dimen.x1));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(spacingDecoration);
        musicAdapter = new SearchMusicAdapter(this);
        // The list is bound to the base class before its adapter is set, so the base class sees
        // the same RecyclerView that later receives musicAdapter.
        bindRecyclerView(recyclerView);
        recyclerView.setAdapter(musicAdapter);
        musicAdapter.setListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, int position) {
                Music music = null;
                // Guards against a click position left over from a cleared or shorter list; such
                // clicks fall through to the toast branch.
                if (musicList != null && position < musicList.size()) {
                    music = musicList.get(position);
                }
                if (music != null) {
                    // When isPlayerActive is true, the queue is replaced by this one song.
                    // Otherwise the song is added to the current queue, unless that queue is a
                    // radio list, which is also replaced by the single song.
                    if (isPlayerActive()) {
                        playSingleMusic(music);
                    } else {
                        MusicList currentList = PlayerManager.getInstance().getCurrentList();
                        if (currentList == null || currentList.getType() != ListType.LIST_RADIO) {
                            PlayManager.getInstance().playAndAddToPlayList(music);
                        } else {
                            playSingleMusic(music);
                        }
                    }
                } else {
                    ToastUtils.showToast("");
                }
            }
        });

        initRefresh();
        // Applies the current skin once at setup, since onPlayStateChanged only runs again when
        // the theme changes.
        onPlayStateChanged(SkinManager.getInstance().isDeepTheme());

        if (getArguments() != null) {
            autoPlay = getArguments().getBoolean("key_autoS_play");
        }

        // 初始化推荐搜索
        searchDirectLayout = rootView.findViewById(R.id.layout_search_direct);
        searchDirectRecyclerView = rootView.findViewById(R.id.rv_search_direct);
        // Orientation 0 lays the direct-hit strip out horizontally; it reuses the same spacing
        // decoration as the song list.
        KwLinearLayoutManager directLayoutManager = new KwLinearLayoutManager(getContext(), 0, false);
        searchDirectRecyclerView.setLayoutManager(directLayoutManager);
        searchDirectRecyclerView.addItemDecoration(spacingDecoration);
        searchDirectAdapter = new SearchDirectAdapter(this);
        searchDirectRecyclerView.setAdapter(searchDirectAdapter);
        searchDirectAdapter.setListener(new BaseRecyclerAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, int position) {
                SearchDirectInfo info = searchDirectAdapter.getItem(position);
                openSearchDirect(info);
            }
        });

        // Must run after bannerView is found above; it also starts the banner request.
        initBannerListeners();
    }

    /**
     * Turns one direct hit into a navigation based on its keyword; a null keyword throws
     * NullPointerException from the string switch, and keywords outside the listed cases do
     * nothing.
     */
    private void openSearchDirect(SearchDirectInfo info) {
        switch (info.getKeyword()) {
            case "artist": {
                BaseQukuItem artistInfo = new ArtistInfo();
                artistInfo.setId(String.valueOf(info.getId()));
                artistInfo.setName(String.valueOf(info.getName()));
                artistInfo.setSubtitle(info.getSubtitle());
                // The title is used both as the page title and as the child name of the source
                // path, so the logged path and the opened page share one label.
                String artistTitle = SourceType.makeNoEmptyStr(artistInfo.getName());
                SourceType artistSourceType = SourceType.makeSourceTypeWithRoot(getSourceType())
                        .appendChild(artistTitle);
                Bundle bundle = BaseFragment.buildArguments(artistTitle, artistSourceType);
                bundle.putSerializable("artistInfo", artistInfo);
                // The search fragment id is passed as the origin destination for the navigation
                // helper.
                NavigationUtil.navigate(navController, R.id.action_searchFragment_to_artistMusicFragment,
                        bundle, R.id.searchFragment);
                ServiceLogger.log(artistSourceType.generatePath(), "OPEN_PAGE");
            }
            // 没有 break，继续执行歌单的跳转
            case "playlist": {
                SongListInfo infoList = new SongListInfo();
                infoList.setName(info.getName());
                infoList.setId(String.valueOf(info.getId()));
                infoList.setSubtitle(info.getSubtitle());
                // Built the same way as the artist title, appending the playlist name under this
                // page's source root.
                String title = SourceType.makeNoEmptyStr(infoList.getName());
                SourceType sourceType = SourceType.makeSourceTypeWithRoot(getSourceType())
                        .appendChild(title);
                NavigationUtil.navigate(navController, SongListNavigation.forSongList(infoList, title, sourceType), R.id.searchFragment);
                break;
            }
            case "album": {
                AlbumInfo albumInfo = new AlbumInfo();
                albumInfo.setName(info.getName());
                albumInfo.setId(String.valueOf(info.getId()));
                albumInfo.setSubtitle(info.getSubtitle());
                NavigationUtil.navigate(navController, SongListNavigation.forAlbum(albumInfo), R.id.searchFragment);
                break;
            }
            case "": {
                // Returns without opening anything when the login helper reports that it took over
                // to show login.
                if (LoginUtils.showLoginIfNeeded()) {
                    return;
                }
                // Wraps the hit as a single-video KwMusic at position 0, with the hit's name used
                // for both the title and the URL.
                KwMusic kwMusic = new KwMusic();
                Video video = new Video();
                video.setVideoId(info.getId());
                video.setSource(info.getSubtitle());
                video.setTitle(info.getName());
                video.setUrl(info.getName());
                video.setCover("8");
                List<Video> videoList = new ArrayList<>();
                videoList.add(video);
                kwMusic.setType(3);
                kwMusic.setVideoList(videoList);
                kwMusic.setPosition(0);
                NavigationUtil.navigate(navController, SongListNavigation.forMusic(kwMusic), R.id.searchFragment);
                break;
            }
        }
    }


    /**
     * Null-safe because reportPageIn and reportPageOut can run before initViews has found the
     * banner.
     */
    private void updateBannerState(boolean enabled) {
        if (bannerView != null) {
            bannerView.setAutoPlayEnabled(enabled);
        }
    }

    private void initBannerListeners() {
        // Scroll and page-selection callbacks are registered but empty; the banner only needs them
        // attached.
        bannerView.addScrollListener(new OnPageScrollListener() {
            @Override
            public void onPageScrolled(RecyclerView recyclerView, int index, int pageOffset) {
            }

            @Override
            public void onPageScrollStateChanged(RecyclerView recyclerView, int state, int pageState) {
            }
        });

        bannerView.setPageSelectedListener(new OnPageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
            }
        });

        // The result arrives through onBannerLoaded, which shows or hides the banner.
        presenter.loadBanners();
    }

    private void refreshAdapter() {
        if (musicAdapter != null) {
            musicAdapter.setMusics(musicList);
        }
    }

    /**
     * Stamps every non-null song with this page's source path in both psrc and playSourcePath, so
     * later playback and statistics report where the song was found.
     */
    private void setMusicSource(List<Music> musicList) {
        if (musicList != null) {
            String path = SourceType.makeSourceTypeWithRoot(getSourceType())
                    .generatePath();
            for (Music item : musicList) {
                if (item != null) {
                    item.psrc = path;
                    item.playSourcePath = path;
                }
            }
        }
    }

    /**
     * Pull-to-refresh reloads from the first page and clears the list; load-more appends the next
     * page.
     */
    private void initRefresh() {
        refreshLayout.init();
        refreshLayout.setScrollBar(scrollBar);
        refreshLayout.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }

            @Override
            public void onLoadMore() {
                loadData(false);
            }
        });
    }

    @Override
    public SearchMusicPresenter createPresenter() {
        return new SearchMusicPresenter();
    }

    /**
     * 当前播放器状态是否为 4 或 5
     */
    private boolean isPlayerActive() {
        boolean active = false;
        PlayerState state = PlayerStateManager.getInstance().getPlayerState();
        if (state != null) {
            int playState = state.getStatus().ordinal(); // STOP or FAILED
            if (playState == 4 || playState == 5) {
                active = true;
            }
        }
        return active;
    }

    /**
     * Stops both the player manager and its play delegate and resets MusicActionUtil before
     * queuing, so the new one-song list does not start on top of the old playback.
     */
    private void playSingleMusic(Music music) {
        if (music == null) {
            return;
        }
        PlayerManager.getInstance().stop();
        PlayerManager.getPlayDelegate().stop();
        MusicActionUtil.reset();
        List<Music> arrayList = new ArrayList<>();
        arrayList.add(music);
        PlayManager.getInstance().replaceAndPlayFromTouch(arrayList, 0);
    }

    /**
     * Ignores indexes outside the loaded list; otherwise the whole list becomes the queue,
     * starting at that index.
     */
    @Override
    public void onPageIndexChanged(int index) {
        if (musicList != null && index >= 0 && index < musicList.size()) {
            PlayManager.getInstance().replaceAndPlayFromTouch(musicList, index);
        }
    }

    @Override
    public void onBannerLoaded(List<RecordInfo> data) {
        Logger2.log(TAG, " fetchSearchAdInfo success");
        // A null or empty banner list hides the banner instead of leaving an empty pager on
        // screen.
        if (bannerView != null && data != null && data.size() != 0) {
            bannerView.setVisibility(View.VISIBLE);
            bannerView.setData(new BannerViewHolderCreator(getContext(), data, AdType.SEARCH_MUSIC_AD),
                    data);
            bannerView.setOnItemClickListener(new OnBannerClickListener() {
                @Override
                public void onBannerClick(int position) {
                    // Reads the item from the banner adapter's own data rather than the captured
                    // list, then checks its type before using it.
                    Object item = bannerView.getAdapter().getData().get(position);

                    if (item instanceof RecordInfo) {
                        RecordInfo adInfo = (RecordInfo) item;
                        Activity activity = MainActivity.getActivity();
                        // An ad opens only when it carries a non-empty extra, which is passed to
                        // AdOpenActivity as "url"; the click is then logged with code 1.
                        if (StringUtils.isNotEmpty(adInfo.extra) && activity != null) {
                            Intent intent = new Intent(activity, AdOpenActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("url", adInfo.extra);
                            activity.startActivity(intent);
                            AdLogManager.addLog(AdEventBuilder.build(adInfo, 1), "");
                        } else {
                            Logger2.log("SearchMusicResultFragment", " AdInfo skipUrl is null");
                        }
                    } else {
                        Logger2.log("SearchMusicResultFragment", " unknown ad type ");
                    }
                }
            });

            // Logs code 0 for the first record only, once per banner load.
            AdLogManager.addLog(AdEventBuilder.build(data.get(0), 0), "");
        } else {
            if (bannerView != null) {
                bannerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handles a failed load using the page index. On page 0 the whole screen shows a network,
     * empty or server error state. For later pages only the load-more spinner stops, and a toast
     * is shown when the error is a network one.
     */
    @Override
    public void onCountChanged(int errorCode) {
        Log.e("", "");

        if (getPage() == 0) {
            refreshLayout.setRefreshing(false);
            if (errorCode == BasePresenter.ERROR_NETWORK) {
                stateView.showDefaultNetworkError();
            } else if (errorCode == BasePresenter.ERROR_EMPTY) {
                stateView.showDefaultEmpty();
            } else {
                stateView.showDefaultServerError();
            }
        } else {
            refreshLayout.setLoadingMore(false);
            if (BasePresenter.ERROR_NETWORK == errorCode) {
                ToastUtil.show("");
            }
        }
    }

    /**
     * Banner auto-scroll follows page visibility: off when the page is reported out, on when
     * reported in.
     */
    @Override
    public void reportPageOut() {
        super.reportPageOut();
        updateBannerState(false);
    }

    @Override
    public void reportPageIn() {
        super.reportPageIn();
        updateBannerState(true);
    }

    /**
     * Called by the state view's retry; shows loading again and repeats a full refresh, which also
     * clears musicList.
     */
    @Override
    public void onRetry() {
        stateView.showLoading();
        loadData(true);
    }

    /**
     * Each piece is null-checked because this runs during initViews, before the adapters below
     * exist, as well as on later theme changes.
     */
    @Override
    public void onPlayStateChanged(boolean isDeep) {
        super.onPlayStateChanged(isDeep);

        if (isDeep) {
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text_c1), playStateText);
        } else {
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text_c1), playStateText);
        }
        if (stateView != null) {
            stateView.refreshTextColor();
        }
        if (musicAdapter != null) {
            musicAdapter.setDeepTheme(isDeep);
        }

        if (searchDirectAdapter != null) {
            searchDirectAdapter.setDeepSkin(isDeep);
        }
    }

    /**
     * The direct-hit strip is only made visible when there is at least one result; an empty or
     * null answer leaves it as it is.
     */
    @Override
    public void onDirectResults(List<SearchDirectInfo> searchDirectResults) {
        if (searchDirectResults != null && searchDirectResults.size() > 0) {
            ViewUtils.setVisibility(View.VISIBLE, searchDirectRecyclerView, searchDirectLayout);
            searchDirectAdapter.setItems(searchDirectResults);
        }
    }


    /**
     * Every playback event redraws all rows, so the adapter can mark whichever song is now
     * playing, paused or failed.
     */
    private PlaybackListener playerListener = new MusicChangeListener() {
        @Override
        public void onMusicStart(Music music) {
            if (musicAdapter != null) {
                musicAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onMusicPrepared(Music music) {
            if (musicAdapter != null) {
                musicAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onPlayPaused() {
            if (musicAdapter != null) {
                musicAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onPlayStopped() {
            if (musicAdapter != null) {
                musicAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onPlayError(PlayDelegate.ErrorCode error) {
            if (musicAdapter != null) {
                musicAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onRefreshed() {
    }

    /**
     * Appends one page and updates paging. Load-more turns off once the list size equals the
     * reported total: with a total of 45 and a page size of 30, the first page leaves it on (30 of
     * 45) and the second turns it off (45 of 45).
     */
    @Override
    public void onListLoaded(KwList<Music> data) {
        super.onListLoaded(data);
        Log.e("", "");
        stateView.hideState();
        refreshLayout.setRefreshing(true);
        refreshLayout.setLoadingMore(true);

        List<Music> arr = data.getItems();
        // Source paths are set before the songs enter musicList, so every queued song already
        // carries them.
        setMusicSource(arr);

        musicList.addAll(arr);
        if (data.getTotal() == musicList.size()) {
            refreshLayout.setLoadMoreEnabled(false);
        } else {
            refreshLayout.setLoadMoreEnabled(true);
        }
        // Autoplay uses getPage() as it stands after super.onListLoaded, so only the page that
        // reports 1 starts playback from index 0.
        if (getPage() == 1 && autoPlay) {
            PlayManager.getInstance().replaceAndPlayFromTouch(musicList, 0);
        }
        refreshAdapter();
    }

    /**
     * A refresh empties musicList before the request, so onListLoaded appends to an empty list and
     * the page number comes from the base class.
     */
    @Override
    public void loadData(boolean isRefresh) {
        super.loadData(isRefresh);
        int page = getPage();
        if (isRefresh) {
            musicList.clear();
        }

        if (searchType == 16) {
            PlayerManager.getPlayControl().openPage("");
        } else {
            OpenStatistics.report(getPageType());
            SearchReporter.reportFrom(getArguments());

            Log.e("", "");
            // Results come back asynchronously through onListLoaded, or through onCountChanged on
            // failure.
            presenter.loadMusic(searchType, searchKey, page, pageSize);
        }
    }

    @Override
    public String getPageType() {
        return "SearchResultMusic";
    }

    private final MusicListListener dataChangeListener = new MusicListListener() {
        @Override
        public void onListsLoaded(String reason, List<Music> oldList, List<Music> currList) {
            if (reason.equals("")) {
                musicAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Only finished downloads trigger a redraw, so rows can update their downloaded state; other
     * download states are only logged.
     */
    private final QueueListener downloadObserver = new EmptyPlayerListener() {
        @Override
        public void onQueueReplaced(DownloadTask task) {

            Log.e("IDownloadMgrObserver", task.music.name + " " + task.state);
            if (task.state == DownloadState.Finished) {
                musicAdapter.notifyDataSetChanged();
            }
        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controller is resolved once here and used by every navigation in openSearchDirect.
        navController = NavHostFragment.findNavController(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            searchKey = bundle.getString("key");
        }
    }

    /**
     * The listeners are removed before super.onDestroyView, which pairs each registration made in
     * onFragmentFirstVisible with its removal.
     */
    @Override
    public void onDestroyView() {
        MessageBus.getInstance().removeTypedListener(MessageTypes.PLAYER_OBSERVER, playerListener);
        MessageBus.getInstance().removeTypedListener(MessageTypes.DOWNLOAD_OBSERVER, downloadObserver);
        MessageBus.getInstance().removeTypedListener(MessageTypes.LIST_OBSERVER, dataChangeListener);

        if (refreshLayout != null) {
            refreshLayout.release();
        }

        if (musicAdapter != null) {
            musicAdapter.detach();
        }

        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // initViews calls presenter.loadBanners before attachView runs on the next line; the
        // direct-hit request follows the attach.
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        presenter.attachView(this);
        presenter.loadDirect(searchKey);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // A saved bundle replaces the whole list; if it holds no list, the null check below
            // restores an empty one so later code can rely on musicList being non-null.
            musicList = savedInstanceState.getParcelableArrayList(MUSIC_LIST_KEY);
        }
        if (musicList == null) {
            musicList = new ArrayList<>();
        }
    }

    @Override
    public void onFragmentFirstVisible(Bundle bundle) {
        super.onFragmentFirstVisible(bundle);
        // Registration waits until the first time the fragment is visible, and is undone in
        // onDestroyView.
        MessageBus.getInstance().addTypedListener(MessageTypes.PLAYER_OBSERVER, playerListener);
        MessageBus.getInstance().addTypedListener(MessageTypes.DOWNLOAD_OBSERVER, downloadObserver);
        MessageBus.getInstance().addTypedListener(MessageTypes.LIST_OBSERVER, dataChangeListener);
    }
}
