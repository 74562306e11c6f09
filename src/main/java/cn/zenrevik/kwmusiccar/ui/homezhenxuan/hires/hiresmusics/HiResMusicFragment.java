/*
 * Shows one Hi-Res zone's songs in a single-column list and plays them on a row tap or through a
 * play-all button. onCreate registers playback, download and list listeners on the MessageBus and
 * reads the zone from the arguments. onViewCreated builds the views and adapter, attaches the
 * presenter and asks it to load that zone. The presenter answers through onSuccess, which hands
 * its music list to the adapter, or through showLoadState. The listeners only redraw the adapter,
 * and onDestroy removes the same three listeners so that adding and removing them stay paired.
 */
package cn.zenrevik.kwmusiccar.ui.homezhenxuan.hires.hiresmusics;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.decoration.TopLeftSpacingDecoration;
import app.download2.DownloadTask;
import app.messaging.MessageBus;
import app.messaging.MessageTypes;
import statistics.StatisticsHub;

import player.callback.PlaybackListener;
import player.callback.QueueListener;

import observer.MusicChangeListener;
import observer.MusicListListener;

import cn.zenrevik.base.bean.HiResZone;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.config.ConfigFacade;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.log.sevicelevel.ServiceLogger;
import cn.zenrevik.base.util.InputMethodUtils;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.MainActivity;
import cn.zenrevik.kwmusiccar.ui.base.BaseListFragment;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.kwmusiccar.ui.StateView;
import cn.zenrevik.kwmusiccar.ui.view.CommonScrollBar;
import cn.zenrevik.kwmusiccar.ui.view.KwGridLayoutManager;
import cn.zenrevik.kwmusiccar.ui.view.refresh.CommonRefreshLayout;
import cn.zenrevik.kwmusiccar.util.EmptyPlayerListener;
import cn.zenrevik.kwmusiccar.util.MusicActionUtil;
import cn.zenrevik.kwmusiccar.util.PlayManager;
import cn.zenrevik.mod.download.DownloadState;
import cn.zenrevik.mod.skin.SkinManager;
import cn.zenrevik.service.PlayDelegate;
import cn.zenrevik.statistics.SourceType;
import cn.zenrevik.mvp.presenter.BasePresenter;

import java.util.List;

/**
 * 无损专区页
 */
public class HiResMusicFragment extends BaseListFragment<HiResMusicView, HiResMusicPresenter> implements HiResMusicView {
    private static final String TAG = HiResMusicFragment.class.getSimpleName();
    /**
     * Argument key under which callers put a Serializable HiResZone; without it the page shows a
     * load state instead of requesting songs.
     */
    public static final String KEY_HI_RES_ZONE = "key_page_hi_res_zone";
    private HiResMusicAdapter adapter;
    //承载歌曲列表view
    private RecyclerView recyclerView;
    //播放全部view
    private View playAllView;
    //页面状态view
    private StateView stateView = null;
    private CommonRefreshLayout refreshLayout;
    private CommonScrollBar scrollBar;

    //播放全部右侧显示播放状态
    private TextView playStateText;

    /**
     * Set only in onCreate from the arguments; it stays null when the key is missing, and
     * loadHiResZone checks for that case.
     */
    private HiResZone hiResZone;
    //竖屏时使用竖屏布局
    private boolean isPortrait;

    /**
     * Looked up only in landscape, so it stays null in portrait and the scroll listener's null
     * check skips it there.
     */
    private View smallPlayControlView;

    /**
     * The default orientation is read once here to choose between the portrait and landscape
     * content layouts; onViewCreated reuses the stored flag.
     */
    public HiResMusicFragment() {
        setTopLayoutRes(R.layout.fragment_title_deep);
        isPortrait = ScreenUtils.isPortraitByDefault();
        if (isPortrait) {
            setContentLayoutRes(R.layout.fragment_hires_music_ver);
        } else {
            setContentLayoutRes(R.layout.fragment_hires_music);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewUtils.setBackgroundColor(SkinManager.getInstance().getColor(R.color.deep_background), getCachedView());

        TextView titleText = view.findViewById(R.id.text_title_deep);
        if (hiResZone != null) {
            titleText.setText(hiResZone.getTitle());
        }

        //搜索框不展示
        LinearLayout layoutSearch = view.findViewById(R.id.iv_search_deep);
        layoutSearch.setVisibility(View.GONE);

        if (!ScreenUtils.isPortraitByDefault()) {//横屏才展示
            initPlayControlView(view, true);
            getPlayControlView().setSourceType(getSourceType());
        }
        if(!isPortrait) {
            smallPlayControlView = view.findViewById(R.id.layout_small_playcontrol);
        }
        playStateText = view.findViewById(R.id.text_play_state);

        // retryLoad is the retry action, so a retry repeats loadHiResZone with the same zone.
        stateView = new StateView(view, true, this::retryLoad);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        scrollBar = view.findViewById(R.id.scrollBar);
        refreshLayout.setScrollBar(scrollBar);
        recyclerView = view.findViewById(R.id.recycle_view);

        // A span count of 1 makes the grid act as a vertical list; the spacing decoration uses the
        // same count with an x1-dimension gap.
        GridLayoutManager gridLayoutManager = new KwGridLayoutManager(getContext(), 1, GridLayoutManager.VERTICAL, false);

        TopLeftSpacingDecoration itemSpacingDecoration = new TopLeftSpacingDecoration(1, (int) getResources().getDimension(R.dimen.x1));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(itemSpacingDecoration);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (null != pageListener) {
                    pageListener.onScrollStateChanged(newState);
                }
                // The small play control is hidden while the list is dragged or settling and shown
                // again only when scrolling is idle.
                if(smallPlayControlView != null){
                    smallPlayControlView.setVisibility(newState == RecyclerView.SCROLL_STATE_IDLE ? View.VISIBLE : View.GONE);
                }
                StatisticsHub.INSTANCE.reportScrollState(2, "MUSICLIST", newState);
            }
        });

        adapter = new HiResMusicAdapter(this);
        // Taps on a row's action go to MusicActionUtil, separately from whole-row clicks, which go
        // to onItemClick.
        adapter.setOnMusicActionListener(music -> playMusic(music));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((BaseRecyclerAdapter _adapter, int position) -> {
            onItemClick(_adapter, position);
        });

        bindRecyclerView(recyclerView);
        //播放全部
        playAllView = view.findViewById(R.id.ll_play);
        playAllView.setOnClickListener(view1 -> {
            onPlayAllClick(view1);
        });
        ImageView img_play_all = view.findViewById(R.id.img_play_all);
        /***播放全部按钮icon**/
        img_play_all.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.playall));

        /***播放全部右侧播放状态字体颜色**/
        ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text_c1), playStateText);

        onPlayStateChanged(true);

        // Attaching must come before loadHiResZone because the presenter reports the load result
        // back through this view.
        presenter.attachView(this);
        loadHiResZone();
    }

    private static void playMusic(Music music) {
        MusicActionUtil.handleMusicAction(MainActivity.getActivity(), music);
    }

    private void onItemClick(BaseRecyclerAdapter _adapter, int position) {
        // An empty presenter list makes the tap do nothing; otherwise the play queue is replaced
        // with that list, starting at the tapped position, which is also used to index the list
        // for logging.
        if (presenter.getMusicList().size() > 0) {
            PlayManager.getInstance().replaceAndPlayFromTouch(presenter.getMusicList(), position);
            // Writes an empty string under key_pre_play_list_from in the appconfig store after
            // every row play.
            ConfigFacade.setString("appconfig", "key_pre_play_list_from", "", true);
            Music music = presenter.getMusicList().get(position);
            // A null song or an empty name is still played but not logged; otherwise PLAY is
            // logged under the page's source path with the song name appended.
            if (music != null && !TextUtils.isEmpty(music.name)) {
                //PLAY
                SourceType sourceType = SourceType.makeSourceTypeWithRoot(getSourceType())
                        .appendChild(music.name);
                ServiceLogger.log(sourceType.generatePath(true), "PLAY");
            }

        }
    }

    /***播放全部**/
    private void onPlayAllClick(View view) {
        if (presenter.getMusicList().size() > 0) {
            // Starts from index 0 of the whole list; unlike a row click, it writes no config value
            // and logs nothing.
            PlayManager.getInstance().replaceAndPlayFromTouch(presenter.getMusicList(), 0);
        }
    }

    @Override
    public void showLoadState(int loadState) {
        // Network-error and empty codes get their own views; every other code, including any
        // unknown one, shows the server error.
        if (loadState == BasePresenter.ERROR_NETWORK) {
            stateView.showDefaultNetworkError();
        } else if (loadState == BasePresenter.ERROR_EMPTY) {
            stateView.showDefaultEmpty();
        } else {
            stateView.showDefaultServerError();
        }
    }

    @Override
    public void hideLoadState() {
        if (stateView != null) {
            // Despite its name, this switches the state view to loading; onSuccess is what hides
            // the state.
            stateView.showLoading();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        InputMethodUtils.clearInputMethodViews(getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes exactly the three listener instances added in onCreate, so none of them keeps
        // calling into this fragment after it is destroyed.
        MessageBus.getInstance().removeTypedListener(MessageTypes.PLAYBACK, playbackListener);
        MessageBus.getInstance().removeTypedListener(MessageTypes.DOWNLOAD, queueListener);
        MessageBus.getInstance().removeTypedListener(MessageTypes.MUSIC_LIST, musicListListener);
    }

    /**
     * Left empty, so the call in onViewCreated adds nothing beyond the layout manager, decoration,
     * scroll listener and adapter set up there.
     */
    @Override
    public void bindRecyclerView(RecyclerView recyclerView) {
    }

    @Override
    public void scrollNextPage(boolean isNext) {
        Logger2.log(TAG, " scrollNextPage isNext:" + isNext);
    }

    /**
     * Always returns 0 and only logs; scrollNextPage likewise only logs.
     */
    @Override
    public int getCurPageSongCount() {
        Logger2.log(TAG, " getCurPageSongCount ");
        return 0;
    }

    @Override
    public String getPageType() {
        return "AnyMusicList";
    }

    private MusicListListener musicListListener = new MusicListListener() {
        @Override
        public void onListsLoaded(String s, List<Music> list, List<Music> list2) {
            Logger2.d("updateMusic", "listName:" + s);
            // These listeners are registered in onCreate, but the adapter is only created in
            // onViewCreated, so events can arrive while it is still null.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };


    /**
     * 歌曲下载完成时，同步下状态
     */
    private QueueListener queueListener = new EmptyPlayerListener() {
        // Only a task in the Finished state triggers a redraw; every other state is just logged.
        @Override
        public void onQueueReplaced(DownloadTask task) {
            Log.e("IDownloadMgrObserver", task.music.name + " " + task.state);

            if (task.state == DownloadState.Finished) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };


    /**
     * 播放状态监听
     */
    private PlaybackListener playbackListener = new MusicChangeListener() {

        // Every playback event redraws the whole list so that rows re-render against the new
        // player state.
        @Override
        public void onMusicPrepared(Music music) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onMusicStart(Music music) {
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
        public void onPlayError(PlayDelegate.ErrorCode error) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onSuccess() {
        // stateView is null until onViewCreated; the adapter line after this has no such check, so
        // this callback needs the view to have been created.
        if (stateView != null) {
            stateView.hideState();
        }
        // Row clicks and play-all later read this same presenter list, so positions in the adapter
        // match positions in the list.
        adapter.setMusics(presenter.getMusicList());
    }

    private void retryLoad() {
        loadHiResZone();
    }

    /**
     * 重新获取
     */
    private void loadHiResZone() {
        // With no zone, nothing is requested, and the literal 3 is passed to showLoadState, which
        // shows whichever state its branches pick for that code.
        if (null == hiResZone) {
            showLoadState(3);
        } else {
            presenter.loadMusics(hiResZone);
        }

    }

    @Override
    public HiResMusicPresenter createPresenter() {
        HiResMusicPresenter presenter = new HiResMusicPresenter();
        // The presenter gets the same source type that the fragment and its play control report.
        presenter.setSourceType(getSourceType());
        return presenter;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MessageBus.getInstance().addTypedListener(MessageTypes.PLAYBACK, playbackListener);
        MessageBus.getInstance().addTypedListener(MessageTypes.DOWNLOAD, queueListener);
        MessageBus.getInstance().addTypedListener(MessageTypes.MUSIC_LIST, musicListListener);

        // Both checks matter: the arguments may be null or may lack the key, and either case
        // leaves hiResZone null.
        if (getArguments() != null && getArguments().containsKey(KEY_HI_RES_ZONE)) {
            hiResZone = (HiResZone) getArguments().getSerializable(KEY_HI_RES_ZONE);
        }

    }

}
