/*
 * Shows one music list, chosen by a type and an index taken from the fragment arguments, as a
 * single-column grid with play-all, batch and per-row delete actions. The path runs onViewCreated
 * → initViews → loadMusicList → updateEmptyState. initViews reads the arguments and builds the
 * views and adapter; loadMusicList finds the list in the player's list manager or the local scan
 * results; updateEmptyState switches between the rows and an empty state. Row taps, play-all, page
 * changes and auto-play all pass the list's songs to PlayManager. Four message-bus listeners are
 * added in onCreate and removed in onDestroy: they redraw rows on playback and download events and
 * reload the list when lists or favourites change.
 */
package cn.zenrevik.kwmusiccar.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback2.ListenerHelper;
import app.callback2.ToggleListener;
import app.download2.DownloadTask;
import app.messaging.MessageBus;
import app.messaging.MessageTypes;
import app.ui.decoration.TopLeftSpacingDecoration;

import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.MainActivity;
import cn.zenrevik.kwmusiccar.ui.adapter.MusicListAdapter2;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.kwmusiccar.ui.base.LoadReportingFragment;
import cn.zenrevik.kwmusiccar.ui.dialog.DialogUtils;
import cn.zenrevik.kwmusiccar.ui.homerecommend.daily.DailyRecommendTag;
import cn.zenrevik.kwmusiccar.ui.StateView;
import cn.zenrevik.kwmusiccar.ui.view.CommonScrollBar;
import cn.zenrevik.kwmusiccar.ui.view.KwGridLayoutManager;
import cn.zenrevik.kwmusiccar.ui.view.refresh.CommonRefreshLayout;
import cn.zenrevik.kwmusiccar.util.EmptyPlayerListener;
import cn.zenrevik.kwmusiccar.util.LocalMusicScanUtils;
import cn.zenrevik.kwmusiccar.util.MusicActionUtil;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;
import cn.zenrevik.kwmusiccar.util.PlayManager;
import cn.zenrevik.mod.download.DownloadState;
import cn.zenrevik.mod.skin.SkinManager;
import cn.zenrevik.service.PlayDelegate;
import cn.zenrevik.unkeep.base.bean.MusicListMem;

import observer.MusicChangeListener;
import observer.MusicListListener;

import player.callback.FavoriteListener;
import player.callback.PlaybackListener;
import player.callback.QueueListener;

import player.PlayerManager;
import statistics.StatisticsHub;

import java.util.ArrayList;
import java.util.List;

public class LocalMusicListFragment extends LoadReportingFragment implements StateView.RetryListener, ToggleListener {

    protected StateView miniPlayer = null;

    private RecyclerView recyclerView;
    private MusicListAdapter2 adapter;

    private TextView titleText;

    private View playLayout;
    private TextView playAllText;

    private View batchLayout;
    private TextView operationIcon;
    private TextView operationText;

    //滚动停止时显示小播放条，滚动中隐藏
    private View smallPlayLayout;

    /**
     * musicList is null when the index is out of range for the type. listType chooses the branch
     * both in loadMusicList and in musicObserver, and listIndex picks the entry for types 13, 18
     * and 19.
     */
    private MusicList musicList;
    private int listType;
    private int listIndex;

    private View reButton;

    private CommonScrollBar scrollBar;
    private CommonRefreshLayout refreshLayout;

    /**
     * Bundle key read in initViews; when true, playback starts from the first song once the list
     * has loaded.
     */
    public static final String AUTO_PLAY_KEY = "key_auto_play";
    private boolean autoPlay;

    /**
     * Overwritten by loadMusicList for each type and sent with every scroll-state report, so
     * reports made before loading use this default.
     */
    private String statsTag = "LOCAL_MUSIC";//统计ID

    /**
     * The layout pair is chosen from the screen's default orientation before any view exists, and
     * initViews builds the bottom play control only in the landscape case, matching this choice.
     */
    public LocalMusicListFragment() {

        if (ScreenUtils.isPortraitByDefault()) {
            setTopLayoutRes(R.layout.fragment_title_vertical);
            setContentLayoutRes(R.layout.fragment_music_list_vertical);
        } else {
            setTopLayoutRes(R.layout.fragment_title);
            setContentLayoutRes(R.layout.fragment_music_list);
        }
    }

    private void bindScrollBar() {
        refreshLayout.setScrollBar(scrollBar);
    }

    private void initViews(View mView) {

        Bundle argument = getArguments();
        if (argument != null) {
            autoPlay = argument.getBoolean(AUTO_PLAY_KEY, false);
            argument.getBoolean("clearMusicTag", false);
        }

        smallPlayLayout = mView.findViewById(R.id.layout_play_small);//首页底部小播放条
        miniPlayer = new StateView(mView, this);

        titleText = (TextView) mView.findViewById(R.id.text_title);

        // An empty title is only logged, so the layout's own text stays; type 19 later replaces
        // the title with the artist list's show name.
        String title = FragmentArgs.fromBundle(getArguments()).getTitle();
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        } else {
            Logger2.warn("LocalMusicListFragment", "no title");
        }

        listType = FragmentArgs.fromBundle(getArguments()).getType();
        listIndex = FragmentArgs.fromBundle(getArguments()).getIndex();

        if (!ScreenUtils.isPortraitByDefault()) {//横屏才初始化下方播放条
            initPlayControlViewSimple(mView);
            getPlayControlView().setSourceType(getSourceType());
        }

        refreshLayout = (CommonRefreshLayout) mView.findViewById(R.id.refreshLayout);
        scrollBar = (CommonScrollBar) mView.findViewById(R.id.scrollBar);

        recyclerView = (RecyclerView) mView.findViewById(R.id.recycle_view);

        // A span count of 1 gives a single-column list, and the decoration adds spacing of the x1
        // dimension.
        KwGridLayoutManager layoutManager = new KwGridLayoutManager(getContext(), 1, GridLayoutManager.VERTICAL, false);
        TopLeftSpacingDecoration decoration = new TopLeftSpacingDecoration(1, (int) getResources().getDimension(R.dimen.x1));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(decoration);
        bindRecyclerView(recyclerView);

        adapter = new MusicListAdapter2(this);
        recyclerView.setAdapter(adapter);
        // Delete mode makes the more button go to the delete confirmation in confirmDeleteMusic
        // instead of the song menu.
        adapter.setDeleteMode(true);
        adapter.setListener((v, position) -> {
            playFromPosition(v, position);
        });
        adapter.setOnMoreClickListener((music) -> {
            confirmDeleteMusic(music);
        });
        bindScrollBar();

        reButton = mView.findViewById(R.id.re_btn);

        playLayout = mView.findViewById(R.id.ll_play);
        playLayout.setOnClickListener((v) -> {
            onPlayAllClick(v);
        });

        ImageView playAll = mView.findViewById(R.id.img_play_all);
        playAll.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.playall));
        operationText = mView.findViewById(R.id.text_operation);
        playAllText = mView.findViewById(R.id.text_play_all);
        operationIcon = mView.findViewById(R.id.iv_operation);

        batchLayout = mView.findViewById(R.id.ll_batch);
        batchLayout.setOnClickListener((v) -> {
            onBatchClick(v);
        });

        // Loading runs after adapter, reButton, refreshLayout, miniPlayer and titleText are
        // assigned, because updateEmptyState and the type 19 branch use them; if it ran earlier,
        // updateEmptyState would return at its adapter check and leave the rows empty.
        loadMusicList();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);
                StatisticsHub.INSTANCE.reportScrollState(2, statsTag, newState);

                // The small play bar shows only while the list is idle and is hidden during drag
                // or fling.
                if (smallPlayLayout != null) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        smallPlayLayout.setVisibility(View.VISIBLE);
                    } else {
                        smallPlayLayout.setVisibility(View.GONE);
                    }
                }
            }
        });


        // Applies the current skin once at startup; later skin changes come in through the
        // override below.
        onPlayStateChanged(SkinManager.getInstance().isDeepMode());


        // Has to follow loadMusicList, which sets musicList; a list that was not found or is empty
        // starts nothing.
        if (autoPlay && musicList != null) {
            List<Music> musics = musicList.getMusics();
            if (musics != null && !musics.isEmpty()) {
                PlayManager.getInstance().replaceAndPlayFromTouch(musics, 0);
            }
        }


        // 13: 用户自建歌单
        if (listType == 13) {
            MusicActionUtil.reset();
        }
    }

    /**
     * Gives every non-null song the same new DailyRecommendTag, then replaces the play queue
     * starting at the tapped position. A null or empty song list returns before playback is
     * touched.
     */
    private void playFromPosition(BaseRecyclerAdapter adapter, int position) {
        List<Music> musics = musicList.getMusics();
        if (musics == null || musics.size() <= 0) {
            return;
        }
        DailyRecommendTag dailyRecommendTag = new DailyRecommendTag();
        for (Music music : musics) {
            if (music != null) {
                music.setRecommendTag(dailyRecommendTag);
            }
        }
        PlayManager.getInstance().replaceAndPlayFromTouch(musics, position);
    }

    /**
     * The dialog button text comes from the escaped string literals as given.
     */
    private void confirmDeleteMusic(Music music) {
        //可删除时弹出删除确认框，否则打开歌曲操作
        if (adapter.isDeleteMode()) {

            DialogUtils.showTwoButtonDialog(MainActivity.getActivity(), null, "\u662f\u5426\u5220\u9664\u6b4c\u66f2?", "\u5220\u9664", "\u53d6\u6d88", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Only the positive button deletes; any other choice just closes the dialog.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        //删除歌曲
                        if (music.storageId <= 0) {//无有效ID时，从本地列表处理后从临时列表中删除
                            LocalMusicScanUtils.getInstance().addMusic(musicList, music, ListType.LIST_LOCAL_ALL);
                            PlayerManager.getListMgr().removeMusic("list.temporary", music);
                        } else {
                            // Songs with a positive storageId are removed from the list of the
                            // same name as the one shown.
                            PlayerManager.getListMgr().removeMusic(musicList.getName(), music);
                        }
                    }
                }
            });
        } else {
            MusicActionUtil.showMusicMenu(MainActivity.getActivity(), music);
        }

    }

    /**
     * Starts at index 0 and sets no recommend tag, unlike a row tap.
     */
    private void onPlayAllClick(View view) {
        PlayManager.getInstance().replaceAndPlayFromTouch(musicList.getMusics(), 0);
    }

    /**
     * The same type and index go to the destination so that it can find the same list.
     */
    private void onBatchClick(View view) {
        NavigationUtil.navigate(this, LocalMusicListDirections.create(listType, listIndex));
    }

    /**
     * Resolves musicList from listType and listIndex and sets statsTag. For example, type 13 with
     * index 2 takes the third user-created list when there are three; with only two it sets null
     * and the empty state shows.
     */
    private void loadMusicList() {
        switch (listType) {
            case 1: {
                // Copies into a new ArrayList and takes the first list of the recently-played
                // type; when there is none, musicList keeps its previous value.
                List<MusicList> list = new ArrayList<>(PlayerManager.getListMgr().getListsByType(ListType.LIST_RECENTLY_PLAY));
                statsTag = "MINE_RECENT_MUSIC";
                if (list.size() > 0) {
                    this.musicList = list.get(0);
                    MusicActionUtil.bindRecentSource(musicList, getSourceType());
                }
                break;
            }
            case 13: {
                statsTag = "MINE_USER_SONGLIST_MUSIC";
                List<MusicList> list = (List<MusicList>) PlayerManager.getListMgr().getListsByType(ListType.LIST_USER_CREATE);
                // The size check keeps get(listIndex) in range; the list is then fetched from the
                // manager a second time.
                if (list != null && list.size() > listIndex) {
                    this.musicList = ((List<MusicList>) PlayerManager.getListMgr().getListsByType(ListType.LIST_USER_CREATE)).get(listIndex);
                    MusicActionUtil.bindListSource(musicList, getSourceType(), true);
                } else {
                    this.musicList = null;
                }
                break;
            }
            case 15: {
                // Looked up by name rather than by type, and bound without a null check.
                this.musicList = PlayerManager.getListMgr().getListByName("local.all");
                statsTag = "LOCAL_MUSIC";
                MusicActionUtil.bindLocalSource(musicList, getSourceType());
                break;
            }
            case 18: {
                List<MusicListMem> lists = LocalMusicScanUtils.getInstance().getPathLists();
                if (lists != null && lists.size() > listIndex) {
                    this.musicList = lists.get(listIndex);
                    MusicActionUtil.bindListSource(musicList, getSourceType(), true);

                } else {
                    this.musicList = null;
                }
                statsTag = "MINE_RECENT_MUSIC";
                break;
            }
            case 19: {
                List<MusicListMem> artistLists = LocalMusicScanUtils.getInstance().getArtistLists();
                if (artistLists != null && artistLists.size() > listIndex) {
                    this.musicList = artistLists.get(listIndex);
                    // For artist lists the title from the arguments is replaced by the list's own
                    // show name.
                    titleText.setText(musicList.getShowName());
                    MusicActionUtil.bindListSource(musicList, getSourceType(), true);
                } else {
                    this.musicList = null;
                }
                statsTag = "LOCAL_MUSIC_ARTIST";
                break;
            }

        }
        // Runs for every type, including types with no branch, where musicList stays unchanged.
        updateEmptyState();
    }

    /**
     * The adapter check stops any view work before initViews has built the views. A list of size 0
     * counts as empty, the same as null.
     */
    private void updateEmptyState() {
        if (adapter == null) {
            return;
        }

        if (musicList != null && musicList.size() > 0) {

            reButton.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.VISIBLE);

            miniPlayer.hideState();
            adapter.setData(musicList.getMusics());
        } else {
            reButton.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);

            miniPlayer.showDefaultEmpty();
        }
    }

    @Override
    public void onShown() {
        // Registers this fragment through ListenerHelper each time it is shown.
        ListenerHelper.bindListener(this);
    }

    @Override
    public void onPageIndexChanged(int index) {
        // The bounds check drops out-of-range indices: with 5 songs, index 4 plays and index 5 or
        // -1 is ignored.
        if (musicList != null && index >= 0 && index < musicList.size()) {
            PlayManager.getInstance().replaceAndPlayFromTouch(musicList.getMusics(), index);
        }
    }

    //////////////////////StateView.RetryListener///////////////////////////
    @Override
    public void onRetry() {
    }

    /**
     * When isDeep is true the deep_* colours are used. initViews passes SkinManager's deep-mode
     * flag here.
     */
    @Override
    public void onPlayStateChanged(boolean isDeep) {
        super.onPlayStateChanged(isDeep);
        if (isDeep) {
            ViewUtils.setBackgroundColor(SkinManager.getInstance().getColor(R.color.deep_background), getCachedView());
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text), playAllText, operationText, operationIcon);
        } else {
            ViewUtils.setBackgroundColor(SkinManager.getInstance().getColor(R.color.main_background_color), getCachedView());
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text), playAllText, operationText, operationIcon);
        }
        // miniPlayer and adapter are only set in initViews, so the null checks cover calls that
        // come before it; the full redraw re-binds rows with the new colours.
        if (miniPlayer != null) {
            miniPlayer.refreshTextColor();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFragmentFirstVisible(Bundle savedInstanceState) {
        super.onFragmentFirstVisible(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NavHostFragment.findNavController(this);
        // Added for the fragment's whole life, not the view's, and each one is removed in
        // onDestroy.
        MessageBus.getInstance().addTypedListener(MessageTypes.PLAY, playerObserver);
        MessageBus.getInstance().addTypedListener(MessageTypes.DOWNLOAD, downloadObserver);
        MessageBus.getInstance().addTypedListener(MessageTypes.LIST, musicObserver);
        MessageBus.getInstance().addTypedListener(MessageTypes.FAVORITE, loginObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageBus.getInstance().removeTypedListener(MessageTypes.PLAY, playerObserver);
        MessageBus.getInstance().removeTypedListener(MessageTypes.DOWNLOAD, downloadObserver);
        MessageBus.getInstance().removeTypedListener(MessageTypes.LIST, musicObserver);
        MessageBus.getInstance().removeTypedListener(MessageTypes.FAVORITE, loginObserver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public String getPageType() {
        return "AnyMusicList";
    }

    //--------------------------callbacks-----------------------------

    private QueueListener downloadObserver = new EmptyPlayerListener() {

        //下载完成时刷新界面
        @Override
        public void onQueueReplaced(DownloadTask task) {
            // Every download event is logged with its song name and state, but rows are redrawn
            // only when the state is Finished.
            Log.e("IDownloadMgrObserver", task.music.name + " " + task.state);
            if (task.state == DownloadState.Finished) {
                adapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * Prepared, start, pause, stop and error events each redraw all rows, so every row re-binds
     * against the current playback state.
     */
    private PlaybackListener playerObserver = new MusicChangeListener() {
        @Override
        public void onMusicPrepared(Music music) {
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onMusicStart(Music music) {
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onPlayPaused() {
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onPlayStopped() {
            adapter.notifyDataSetChanged();
        }


        @Override
        public void onPlayError(PlayDelegate.ErrorCode error) {
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Type 13 reloads on any list change. The other types reload only when the changed list's name
     * matches, for example types 18 and 19 only on "local.all", and type 1 only on the
     * recently-played list.
     */
    private MusicListListener musicObserver = new MusicListListener() {
        @Override
        public void onListsLoaded(String listName, List<Music> addList, List<Music> delList) {
            Log.e("IListObserversbl", "IListObserver_updateMusic");
            switch (listType) {
                case 1:
                    if (ListType.LIST_RECENTLY_PLAY.getName().equals(listName)) {
                        loadMusicList();
                    }
                    break;
                case 13:
                    loadMusicList();
                    break;
                case 15:
                    if (ListType.LIST_LOCAL_ALL.getName().equals(listName)) {
                        loadMusicList();
                    }
                    break;
                case 18:
                    if ("local.all".equals(listName)) {
                        loadMusicList();
                    }
                    break;
                case 19:
                    if ("local.all".equals(listName)) {
                        loadMusicList();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Reloads the list only when the collect change succeeded; onFavorite does nothing.
     */
    private FavoriteListener loginObserver = new FavoriteListener() {
        @Override
        public void onCollectChanged(boolean succeed) {
            if (succeed) {
                loadMusicList();
            }
        }

        @Override
        public void onFavorite() {
        }
    };
}
