/*
 * Shows one stored song list in a single-column recycler view, chosen by an integer list type read
 * from the fragment arguments, and lets the user play a song, play all, open batch editing, or
 * delete or act on one song. onViewCreated calls initViews, which reads the type, builds the views
 * and adapter, then calls loadMusicList. loadMusicList fetches the named list from PlayerManager,
 * tags its source, and hands it to updateListView, which fills the adapter and switches between
 * the list and the empty state. Four listeners are registered on MessageBus in
 * onFragmentFirstVisible and removed in onDestroy; they reload the list or just redraw the rows
 * when playback, downloads, list contents or favorites change. The musicList field is shared by
 * the loading, playback and deletion paths.
 */
package cn.zenrevik.kwmusiccar.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import player.callback.FavoriteListener;
import player.callback.PlaybackListener;
import player.callback.QueueListener;
import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.MainActivity;
import cn.zenrevik.kwmusiccar.ui.StateView;
import cn.zenrevik.kwmusiccar.ui.adapter.MusicListAdapter2;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.kwmusiccar.ui.base.LoadReportingFragment;
import cn.zenrevik.kwmusiccar.ui.dialog.DialogUtils;
import cn.zenrevik.kwmusiccar.ui.homerecommend.daily.DailyRecommendTag;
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
import app.ui.decoration.TopLeftSpacingDecoration;
import app.download2.DownloadTask;
import observer.MusicChangeListener;
import observer.MusicListListener;
import app.messaging.MessageBus;
import app.messaging.MessageTypes;
import player.PlayerManager;
import statistics.StatisticsHub;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

/**
 * 歌单列表fragment
 */
public class MusicListFragment extends LoadReportingFragment implements StateView.RetryListener {
    // 列表类型
    public static final String listTypeKey = "key_musiclist_type";
    /**
     * Header text and icon views that onPlayStateChanged recolours for the deep or shallow skin.
     */
    private TextView playStateText;
    private TextView operationText;
    private TextView operationIcon;
    /**
     * Stays -1 until initViews finds the argument key. With -1, loadMusicList matches no case and
     * leaves the list unloaded, and the list-update listener ignores every list name.
     */
    private int listType = -1;
    private CommonRefreshLayout refreshLayout;
    private CommonScrollBar scrollBar;
    private RecyclerView recyclerView;
    private MusicListAdapter2 adapter;
    /**
     * Shows or hides the default empty state. It is null until initViews runs, so
     * onPlayStateChanged checks it before use.
     */
    protected StateView stateHelper = null;
    /**
     * Current list, replaced on each matching load. It can be null when PlayerManager has no list
     * under the requested name.
     */
    private MusicList musicList;
    /**
     * Play-all and batch-edit buttons. initViews sets their starting visibility per list type, and
     * updateListView adjusts it as the list fills or empties.
     */
    private View playAllView;
    private View batchView;
    /**
     * Read only by playMusicAt. When true, each song is tagged as a daily recommendation before
     * playback.
     */
    private boolean dailyMode;

    /**
     * The layout set here must contain every view id that initViews looks up.
     */
    public MusicListFragment() {
        setContentLayoutRes(R.layout.fragment_music_result);
    }

    /**
     * 我喜欢的歌单改变
     */
    private FavoriteListener musicListListener = new FavoriteListener() {
        // Fires when a favorite (collect) action completes.
        @Override
        public void onCollectChanged(boolean isSuccess) {
            // Like most methods here, this callback first tests one bit of
            // SwordSwitches.switches1. When the bit is set and SwordProxy reports the call as
            // supported, it returns without running its own body.
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[352] >> 6 & 1) > 0
                    && SwordProxy.proxyOneArg(isSuccess, this, 2823).isSupported) {
                return;
            }
            // Only a successful change reloads the list. A failed one leaves the shown rows as
            // they are.
            if (isSuccess) {
                loadMusicList(true);
            }
        }

        @Override
        public void onFavorite() { }
    };

    /**
     * 歌单内容变化时刷新列表
     */
    private MusicListListener musicListUpdateListener = new MusicListListener() {

        // Receives the name of the stored list whose contents changed and reacts only to names
        // that matter for the current listType.
        @Override
        public void onListsLoaded(String listname, List<Music> addList, List<Music> delList) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[355] >> 2 & 1) > 0
                    && SwordProxy.proxyMoreArgs(new Object[]{listname, addList, delList}, this, 2843).isSupported) {
                return;
            }
            // Logs the changed list name before the dispatch so every notification is traced, even
            // ones the switch ignores.
            Logger2.d("updateMusic", "listName:" + listname);

            // Each list type reloads only when its own list changes. Types 1, 12 and 15 also
            // redraw rows, without refetching, when "我喜欢听" changes. For example, listType 12 with
            // name "download.finish" calls loadMusicList(true), while name "我喜欢听" calls
            // notifyDataSetChanged only.
            switch (listType) {
                case 1:
                    // 最近播放列表
                    if (listname.equals("最近播放")) {
                        loadMusicList(true);
                    } else if (listname.equals("我喜欢听")) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 16:
                    //我喜欢的歌曲
                    if (listname.equals("我喜欢听")) {
                        loadMusicList(true);
                    }
                    break;
                case 12:
                    // 下载完成歌单列表
                    if (listname.equals("download.finish")) {
                        loadMusicList(true);
                    } else if (listname.equals("我喜欢听")) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 15:
                    // 本地音乐列表
                    if (listname.equals("local.all")) {
                        loadMusicList(true);
                    } else if (listname.equals("我喜欢听")) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 20:  //  黑胶列表
                    if (listname.equals("黑胶最近播放")) {
                        loadMusicList(true);
                    }
                    break;
                case 21:  //  51最近播放列表
                    if (listname.equals("51最近播放")) {
                        loadMusicList(true);
                    }
                    break;

            }
        }
    };

    /**
     * 下载完成
     */
    private QueueListener downloadObserver = new EmptyPlayerListener() {
        // Receives download queue updates. Only a task whose state is Finished triggers a redraw
        // of the rows; the list itself is not refetched here.
        @Override
        public void onQueueReplaced(DownloadTask item) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[353] >> 4 & 1) > 0
                    && SwordProxy.proxyOneArg(item, this, 2829).isSupported) {
                return;
            }
            //已下载歌单下载完成需要更新列表
            Log.e("IDownloadMgrObserver", item.music.name + " " + item.state);
            if (item.state == DownloadState.Finished) {
                // adapter is null until initViews runs, so updates that arrive before that are
                // dropped.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * 播放状态
     */
    private PlaybackListener playerListener = new MusicChangeListener() {

        // Every playback event below (error, start, prepared, pause, stop) redraws all rows the
        // same way and never reloads the list.
        @Override
        public void onPlayError(PlayDelegate.ErrorCode errorCode) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[359] >> 0 & 1) > 0
                    && SwordProxy.proxyOneArg(errorCode, this, 2873).isSupported) {
                return;
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onMusicStart(Music music) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[357] >> 3 & 1) > 0
                    && SwordProxy.proxyOneArg(music, this, 2860).isSupported) {
                return;
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onMusicPrepared(Music currentMusic) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[356] >> 5 & 1) > 0
                    && SwordProxy.proxyOneArg(currentMusic, this, 2854).isSupported) {
                return;
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onPlayPaused() {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[358] >> 0 & 1) > 0
                    && SwordProxy.proxyOneArg(null, this, 2865).isSupported) {
                return;
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onPlayStopped() {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[358] >> 3 & 1) > 0
                    && SwordProxy.proxyOneArg(null, this, 2868).isSupported) {
                return;
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Links the scroll bar to the refresh layout. Both fields must already be found, so initViews
     * calls this after its findViewById lookups.
     */
    private void bindScrollBar() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[371] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 2975).isSupported) {
            return;
        }
        refreshLayout.setScrollBar(scrollBar);
    }


    /**
     * Builds the whole screen. It reads the list type, wires the recycler view, adapter and
     * buttons, applies per-type modes, loads the list and applies skin colours.
     */
    private void initViews(View root) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[367] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(root, this, 2937).isSupported) {
            return;
        }
        // The list type is overwritten only when the key is present; otherwise it stays -1.
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(listTypeKey)) {
                listType = args.getInt(listTypeKey);
            }
        }
        playStateText = root.findViewById(R.id.text_play_state);
        operationText = root.findViewById(R.id.text_operation);
        operationIcon = root.findViewById(R.id.iv_operation);
        stateHelper = new StateView(root, this);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        scrollBar = root.findViewById(R.id.scrollBar);
        recyclerView = root.findViewById(R.id.recycle_view);
        // A grid manager with span count 1 in vertical orientation, so rows stack as a plain list.
        KwGridLayoutManager layoutManager = new KwGridLayoutManager(getContext(), 1, LinearLayoutManager.VERTICAL, false);
        // Adds spacing the size of the x1 dimension, with the same span count of 1 as the layout
        // manager.
        TopLeftSpacingDecoration top = new TopLeftSpacingDecoration(1, (int) getResources().getDimension(R.dimen.x1));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(top);
        // On each scroll state change, forwards the new state to the inherited pageListener when
        // one is set and reports it to StatisticsHub under "MUSICLIST".
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[353] >> 7 & 1) > 0
                        && SwordProxy.proxyMoreArgs(new Object[]{recyclerView, newState}, this, 2832).isSupported) {
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
                if (pageListener != null) {
                    pageListener.onScrollStateChanged(newState);
                }
                StatisticsHub.INSTANCE.reportScrollState(2, "MUSICLIST", newState);
            }
        });
        // Hands the recycler view to the base fragment before the adapter is attached.
        bindRecyclerView(recyclerView);

        // A more-button tap goes to confirmDeleteMusic, and a row tap goes to playMusicAt with the
        // row position.
        adapter = new MusicListAdapter2(this);
        adapter.setOnMoreClickListener(music -> {
            confirmDeleteMusic(music);
        });
        recyclerView.setAdapter(adapter);
        adapter.setListener((holder, pos) -> {
            playMusicAt(holder, pos);
        });

        bindScrollBar();
        playAllView = root.findViewById(R.id.ll_play);
        playAllView.setOnClickListener(this::playAll);
        batchView = root.findViewById(R.id.ll_batch);
        batchView.setOnClickListener(this::openBatchEdit);

        // Types 15 and 12 get delete mode and the batch button. Types 16 and 1 keep the batch
        // button without delete mode. Types 20 and 21 disable the more button and keep the batch
        // button. Any other type hides batch. updateListView may hide the batch button again later
        // and re-shows it only for 15 and 12.
        if (listType == 15 || listType == 12) {
            adapter.setDeleteMode(true);
            batchView.setVisibility(View.VISIBLE);
        } else if (listType == 16 || listType == 1) {
            adapter.setDeleteMode(false);
            batchView.setVisibility(View.VISIBLE);
        } else if (listType == 21 || listType == 20) {
            adapter.setMoreEnabled(false);
            batchView.setVisibility(View.VISIBLE);
        } else {
            adapter.setDeleteMode(false);
            batchView.setVisibility(View.GONE);
        }

        // Must run after the adapter is created, because updateListView returns early while
        // adapter is null.
        loadMusicList(true);
        ((ImageView)root.findViewById(R.id.img_play_all)).setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.playall));
        // Applies the current skin colours once at startup; later skin changes arrive through the
        // same method.
        onPlayStateChanged(SkinManager.getInstance().isDeepSkin());
    }

    /**
     * 移除单首，非删除模式下显示歌曲操作
     * @param music 音乐
     */
    private void confirmDeleteMusic(Music music) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[383] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(music, this, 3065).isSupported) {
            return;
        }
        // Delete mode, set in initViews for types 15 and 12, asks for confirmation. Any other mode
        // opens the song action menu.
        if(adapter.isDeleteMode()) {
            DialogUtils.showTwoButtonDialog(MainActivity.getActivity(), null, "是否删除歌曲?",
                    "删除", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            byte[] innerSwitches = SwordSwitches.switches1;
                            if (innerSwitches != null && (innerSwitches[354] >> 5 & 1) > 0
                                    && SwordProxy.proxyMoreArgs(new Object[]{dialogInterface, i}, this, 2838).isSupported) {
                                return;
                            }
                            // The dialog is dismissed for either button; only the positive button
                            // goes on to delete.
                            dialogInterface.dismiss();
                            if (i == DialogInterface.BUTTON_POSITIVE) {
                                // Songs with rid of zero or less are removed from "list.temporary"
                                // instead of the list this fragment shows.
                                if(music.rid <= 0){
                                    //临时播放列表处理
                                    PlayerManager.getInstance().deleteMusic("list.temporary", music);
                                } else{
                                    PlayerManager.getInstance().deleteMusic(musicList.getName(), music);
                                }
                                // After the player-side delete, the song is also removed through
                                // LocalMusicScanUtils under the local-all list type.
                                LocalMusicScanUtils.getInstance().removeMusic(musicList,music, ListType.LIST_LOCAL_ALL);
                            }
                        }
                    });
        }else{
            MusicActionUtil.showMusicMenu(MainActivity.getActivity(), music);
        }
    }

    /**
     * 列表播放
     * @param holder
     * @param pos
     */
    private void playMusicAt(BaseRecyclerAdapter holder, int pos) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[382] >> 0 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{holder, pos}, this, 3057).isSupported) {
            return;
        }
        // A null list, null song list or out-of-range position returns silently. For example, with
        // 3 songs, pos 3 fails the size check.
        if (musicList != null) {
            List<Music> musics = musicList.getMusics();
            if (musics != null) {
                if (musics.size() <= pos) {
                    return;
                }
                if (dailyMode) {  //日推打标
                    // One tag instance is shared by every non-null song in the list, not only the
                    // tapped one.
                    DailyRecommendTag tag = new DailyRecommendTag();
                    for (Music music : musics) {
                        if (music != null) {
                            music.setRecommendTag(tag);
                        }
                    }
                }
                // Replaces the play queue with the whole list and starts at the tapped position.
                PlayManager.getInstance().replaceAndPlayFromTouch(musics, pos);
            }
        }
    }

    /**
     * 全部播放
     * @param v
     */
    private void playAll(View v) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[381] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(v, this, 3050).isSupported) {
            return;
        }
        // A null or empty list does nothing; otherwise the whole list plays from index 0.
        if (musicList != null && !musicList.isEmpty()) {
            PlayManager.getInstance().replaceAndPlayFromTouch(musicList.getMusics(), 0);
        }
    }

    /**
     * 批量编辑
     * @param v
     */
    private void openBatchEdit(View v) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[380] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(v, this, 3046).isSupported) {
            return;
        }
        // Opens the batch editor for the current listType, passing -1 as the second argument.
        NavigationUtil.navigate(this, LocalMusicListDirections.create(listType, -1));
    }


    //从歌曲管理器中加载歌曲列表
    private void loadMusicList(boolean reload) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[372] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(reload, this, 2981).isSupported) {
            return;
        }
        // Each case fetches a stored list by name and applies a source type only when it is
        // non-empty. Types 12 and 15 use applyLocalSource with true, and the others use
        // applySource. An unmatched type leaves musicList and the view unchanged.
        switch (listType) {
            case 1:
                //最近播放的歌曲
                musicList = PlayerManager.getInstance().getList("最近播放");
                if(musicList != null && musicList.size()>0) {
                    MusicActionUtil.applySource(musicList, getSourceType());
                }
                updateListView();
                break;
            case 16:
                //我喜欢的歌曲
                musicList = PlayerManager.getInstance().getList("我喜欢听");
                if(musicList != null && !musicList.isEmpty()) {
                    MusicActionUtil.applySource(musicList, getSourceType());
                }
                updateListView();
                break;
            case 12: {
                // 已下载歌曲列表
                musicList = PlayerManager.getInstance().getList("download.finish");
                if(musicList != null && !musicList.isEmpty()) {
                    MusicActionUtil.applyLocalSource(musicList, getSourceType(), true);
                }
                updateListView();
                break;
            }
            case 15: {
                // 本地歌曲列表
                musicList = PlayerManager.getInstance().getList("local.all");
                if(musicList != null && !musicList.isEmpty()) {
                    MusicActionUtil.applyLocalSource(musicList, getSourceType(), true);
                }

                // For type 15 only, the view update is posted as a MessageBus task instead of
                // running inline as in the other cases.
                MessageBus.getInstance().post(new MessageBus.Task() {
                    @Override
                    public void call() {
                        byte[] switches1 = SwordSwitches.switches1;
                        if (switches1 != null && (switches1[354] >> 3 & 1) > 0
                                && SwordProxy.proxyOneArg(null, this, 2836).isSupported) {
                            return;
                        }
                        updateListView();
                    }
                });

                break;
            }
            case 20:
                // 黑胶最近播放歌单
                musicList = PlayerManager.getInstance().getList("黑胶最近播放");
                if(musicList != null && musicList.size()>0) {
                    MusicActionUtil.applySource(musicList, getSourceType());
                }
                updateListView();
                break;
            case 21:  //51最近播放列表
                musicList = PlayerManager.getInstance().getList("51最近播放");
                if(musicList != null && musicList.size()>0) {
                    MusicActionUtil.applySource(musicList, getSourceType());
                }
                updateListView();
                break;
        }
    }

    /**
     * Pushes musicList into the adapter and switches between the list, with its buttons, and the
     * default empty state.
     */
    private void updateListView() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[376] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 3013).isSupported) {
            return;
        }
        // Called from loading paths that can run before initViews creates the adapter.
        if (adapter == null) {
            return;
        }
        if (musicList != null) {
            // The adapter receives the song list even when it is empty, so stale rows are
            // replaced.
            adapter.setData(musicList.getMusics());
            if (musicList.size() > 0) {
                stateHelper.hideState();
                playAllView.setVisibility(View.VISIBLE);
                // 部分功能允许批量编辑
                if (listType == 15 || listType == 12) {
                    batchView.setVisibility(View.VISIBLE);
                }
            } else {
                // An empty list and a null list both end in the same hidden buttons and default
                // empty state.
                playAllView.setVisibility(View.GONE);
                batchView.setVisibility(View.GONE);
                stateHelper.showDefaultEmpty();
            }
        } else {
            playAllView.setVisibility(View.GONE);
            batchView.setVisibility(View.GONE);
            stateHelper.showDefaultEmpty();
        }
    }


    @Override
    public void onPageIndexChanged(int pageIndex) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[378] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(pageIndex, this, 3025).isSupported) {
            return;
        }
        if (musicList != null) {
            // Plays only when the index lies inside the list. For example, with 5 songs index 4
            // starts the fifth song and index 5 is ignored.
            if (pageIndex >= 0 && pageIndex < musicList.size()) {
                PlayManager.getInstance().replaceAndPlayFromTouch(musicList.getMusics(), pageIndex);
            }

        }
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onPlayStateChanged(boolean isDeep) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[378] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(isDeep, this, 3032).isSupported) {
            return;
        }
        super.onPlayStateChanged(isDeep);
        // Picks the deep or shallow text colour from SkinManager and applies it to the three
        // header views.
        if (isDeep) {
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text_c1), playStateText, operationText, operationIcon);
        } else {
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text_c1), playStateText, operationText, operationIcon);
        }
        // stateHelper and adapter are null until initViews runs, so both are checked before their
        // colours are refreshed.
        if (stateHelper != null) {
            stateHelper.refreshTextColor();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFragmentFirstVisible(Bundle savedInstanceState) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[375] >> 7 & 1) > 0
                && SwordProxy.proxyOneArg(savedInstanceState, this, 3008).isSupported) {
            return;
        }
        super.onFragmentFirstVisible(savedInstanceState);
        // The four listeners are registered on first visibility, not in onCreate, and onDestroy
        // removes the same four.
        MessageBus.getInstance().addTypedListener(MessageTypes.PLAYER, playerListener);
        MessageBus.getInstance().addTypedListener(MessageTypes.DOWNLOAD, downloadObserver);
        MessageBus.getInstance().addTypedListener(MessageTypes.MUSIC_LIST, musicListUpdateListener);
        MessageBus.getInstance().addTypedListener(MessageTypes.COLLECT, musicListListener);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[365] >> 6 & 1) > 0
                && SwordProxy.proxyOneArg(savedInstanceState, this, 2927).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[366] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 2931).isSupported) {
            return;
        }
        super.onDestroy();
        // Unregisters every listener added in onFragmentFirstVisible, so the bus stops calling
        // into this fragment after it is destroyed.
        MessageBus.getInstance().removeTypedListener(MessageTypes.PLAYER, playerListener);
        MessageBus.getInstance().removeTypedListener(MessageTypes.DOWNLOAD, downloadObserver);
        MessageBus.getInstance().removeTypedListener(MessageTypes.MUSIC_LIST, musicListUpdateListener);
        MessageBus.getInstance().removeTypedListener(MessageTypes.COLLECT, musicListListener);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[375] >> 2 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{view, savedInstanceState}, this, 3003).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        if(getArguments() != null){
            // Opening the favorites list, type 16, notifies MusicActionUtil before the views are
            // built. getInt gives 0 when the key is missing, so that case never matches.
            if(getArguments().getInt(listTypeKey) == 16){
                MusicActionUtil.onFavoriteListOpened();
            }
        }

        initViews(view);
    }


    /**
     * Must be set before a row is tapped to take effect, since only playMusicAt reads it.
     */
    public void setDailyMode(boolean dailyMode) {
        this.dailyMode = dailyMode;
    }

}
