/*
 * Shows a list of audio radio albums and handles taps on it. The TxtParser presenter loads page 0
 * on first visibility and on retry, and reports back through this fragment's callbacks, which
 * update the adapter or a StateView. A card tap opens the album's music page. A play tap either
 * toggles playback, when the album id matches the one stored under key_pre_play_list_from, or asks
 * the presenter to play the album. onAlbumMusicLoaded starts the songs and stores that id. The
 * adapter and its listeners are rebuilt in onViewCreated and released in onDestroyView.
 */
package cn.zenrevik.kwmusiccar.ui.homeradio.radioaudio;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.quku.AlbumInfo;
import cn.zenrevik.base.config.ConfigFacade;
import cn.zenrevik.base.log.sevicelevel.ServiceLogger;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.KwCarPlay.KwCarPlay;
import cn.zenrevik.kwmusiccar.ui.base.BaseFragment;
import cn.zenrevik.kwmusiccar.ui.base.BaseListFragment;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.kwmusiccar.ui.ItemDecorations;
import cn.zenrevik.kwmusiccar.ui.LayoutManagers;
import cn.zenrevik.kwmusiccar.ui.StateView;
import cn.zenrevik.kwmusiccar.util.PlayManager;
import cn.zenrevik.kwmusiccar.util.ToastUtil;
import cn.zenrevik.kwmusiccar.util.MusicActionUtil;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;
import cn.zenrevik.mod.skin.SkinManager;
import cn.zenrevik.service.PlayProxy;
import cn.zenrevik.statistics.SourceType;
import cn.zenrevik.unkeep.base.bean.PlayFrom;
import cn.zenrevik.mvp.presenter.BasePresenter;
import player.PlayerManager;
import statistics.StatisticsHub;

import java.util.List;

/**
 * The fragment is its own QualityFetcher view for the presenter, receiving album lists, album
 * songs, load states and play errors.
 */
public class RadioAudioFragment extends BaseListFragment<QualityFetcher, TxtParser> implements QualityFetcher {
     /**
      * Obtained in onCreate and used both for going back and for opening an album.
      */
     private NavController navController;
     private StateView stateView;
     private RecyclerView recyclerView;
     private RadioAudioAdapter adapter;
     /**
      * Kept as fields so onDestroyView can clear them together with the adapter.
      */
     private RadioAudioAdapter.OnPlayClickListener playClickListener;
     private BaseRecyclerAdapter.OnItemClickListener itemClickListener;

    public RadioAudioFragment() {//界面布局
        setTopLayoutRes(R.layout.fragment_title);
        setContentLayoutRes(R.layout.fragment_radio_audio);
    }

    @Override
    public TxtParser createPresenter() {
        return new TxtParser();
    }

    /**
     * The layout manager and item decoration are both chosen by the current orientation.
     */
    @Override
    public RecyclerView initRecyclerView(View view, int recyclerId) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(recyclerId);
        boolean isPortrait = ScreenUtils.isPortrait(true, KwApp.getInstance());
        recyclerView.setLayoutManager(LayoutManagers.createLayoutManager(getActivity(), isPortrait));
        recyclerView.addItemDecoration(ItemDecorations.createDecoration(isPortrait));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Every scroll-state change is reported under the RADIO_LIST key.
                StatisticsHub.INSTANCE.reportScrollState(2, "RADIO_LIST", newState);
            }
        });
        bindRecyclerView(recyclerView);
        return recyclerView;
    }
    /**
     * Called from onViewCreated, so a new adapter is built each time the view is recreated after
     * onDestroyView dropped the old one.
     */
    private void initAdapter() {
        adapter = new RadioAudioAdapter(this);
        itemClickListener = (adapter1, position) -> openAlbum(adapter1, position);
        adapter.setListener(itemClickListener);
        playClickListener = position -> onPlayClick(position);
        adapter.setPlayClickListener(playClickListener);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navController = NavHostFragment.findNavController(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView headView = view.findViewById(R.id.text_title);
        headView.setText(KwApp.getInstance().getString(R.string.audio_radio));
        TextView backView = view.findViewById(R.id.tv_icon_back);
        View contentLayout = view.findViewById(R.id.radio_audio_layout);//内容布局
        backView.setOnClickListener(v -> onBackClick(v));
        initAdapter();
        recyclerView = initRecyclerView(view, R.id.rv_content);//循环列表id
        recyclerView.setAdapter(adapter);
        // Screens that default to landscape get this page's own compact play bar, tagged with the
        // page's source type.
        if (!ScreenUtils.isPortraitByDefault()) {
            initPlayControlViewSimple(view);
            getPlayControlView().setSourceType(getSourceType());
        } else {
            // One layout serves both orientations; in portrait the activity's bar plays instead.
            View pagePlayBar = view.findViewById(R.id.fl_play_control);
            if (pagePlayBar != null) {
                pagePlayBar.setVisibility(View.GONE);
            }
        }
        // Runs after initAdapter, so the adapter receives the current mode as well.
        onPlayStateChanged(SkinManager.getInstance().isDarkMode());//初始化皮肤
    }

    /**
     * The StateView is created only here and only when a cached view exists, and its retry action
     * reloads page 0. Until then the state callbacks skip it. attachView comes before loadPage so
     * results have a view to reach.
     */
    @Override
    public void onFragmentFirstVisible(Bundle savedInstanceState) {
        super.onFragmentFirstVisible(savedInstanceState);
          View cachedView = getCachedView();
         if (cachedView != null) {
              stateView = new StateView(cachedView, () -> {//初始化状态信息
                loadData();
              });
          }
            presenter.attachView(this);
            presenter.loadPage(0);
    }

    private void loadData() {
        presenter.loadPage(0);
    }

    /**
     * The adapter was built with this fragment and given lambdas that capture it, so the listeners
     * are cleared and the adapter detached when the view goes away.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            adapter.setListener(null);
            itemClickListener = null;
            adapter.setPlayClickListener(null);
            playClickListener = null;
            adapter.detach();
            adapter = null;
        }
    }
    private void onBackClick(View view) {
        navController.popBackStack();
    }

    /**
     * The stored id is written by onAlbumMusicLoaded, and both sides use the decimal string of the
     * album id. If album 123 was last started here, the stored value is "123", so tapping that
     * card again pauses during PLAYING or BUFFERING and otherwise resumes. A tap on any other
     * album is handed to the presenter to load and play.
     */
    private void onPlayClick(int position) {
        AlbumInfo albumInfo = (AlbumInfo) adapter.getItem(position);
          String id= ConfigFacade.getString("appconfig", "key_pre_play_list_from", "");
        SourceType src = SourceType.makeSourceTypeWithRoot(getSourceType());//统计类
        src.appendChild(SourceType.makeNoEmptyStr(albumInfo.getName()));
        if (id.equals(""+albumInfo.getId())){
            KwCarPlay.setPlayFrom(PlayFrom.TOUCHSCREEN);
          if (PlayerManager.getInstance().getStatus()== PlayProxy.Status.PLAYING||PlayerManager.getInstance().getStatus()==PlayProxy.Status.BUFFERING) {
                PlayerManager.getInstance().pause();
                ServiceLogger.logEvent(src.generatePath(true), "PAUSE");
            }else {
            PlayManager.getInstance().continuePlayType(1);
            ServiceLogger.logEvent(src.generatePath(true), "PLAY");
            }
        }else{
        presenter.playAlbum(albumInfo, 0,30, src.generatePath());
      }
    }

    /**
     * If the item is null or has no name, the page title falls back to "unknown" and the
     * statistics path gets no child. The album is passed as a serializable argument either way.
     */
    private void openAlbum(BaseRecyclerAdapter adapter, int position) {
        AlbumInfo albumInfo = (AlbumInfo) adapter.getItem(position);
        String pageTitle = "unknown";
         SourceType src = SourceType.makeSourceTypeWithRoot(getSourceType());//统计类
        if (albumInfo != null && !TextUtils.isEmpty(albumInfo.getName())) {
            pageTitle = albumInfo.getName();
            src.appendChild(pageTitle);
        }
        Bundle args = BaseFragment.buildArguments(pageTitle, src);
        args.putSerializable("album", albumInfo);//传递序列化信息
        //跳转到专辑音乐界面
         NavigationUtil.navigate(navController, R.id.action_audioRadioFragment_to_albumMusicFragment,
                args, R.id.audioRadioFragment);//导航
        ServiceLogger.logEvent(src.generatePath(), "OPEN_PAGE");
    }

    /**
     * Before first visibility stateView is null, and then only the adapter is updated.
     */
    @Override
    public void onAlbumsLoaded(List<AlbumInfo> albums) {//  加载成功数据
        if (stateView != null) {
            stateView.hideState();
        }
            adapter.setAlbums(albums);
    }

    /**
     * Songs are tagged with this page's source and the queue is replaced, starting at index 0. The
     * album id is then saved under the key onPlayClick reads, so the next play tap on this album
     * toggles playback instead of reloading it.
     */
    @Override
    public void onAlbumMusicLoaded(KwList<Music> musics, AlbumInfo album) {// 专辑歌曲加载完成，开始播放
        List<Music> musicList = musics.getItems();
        MusicActionUtil.applyPlaySource(musicList, getSourceType(), true);
        PlayManager.getInstance().replaceAndPlayFromTouch(musicList, 0);
        ConfigFacade.setString("appconfig", "key_pre_play_list_from", ""+album.getId(), true);
    }

    /**
     * Any status other than empty or network error shows the server-error state. Nothing happens
     * before the StateView exists.
     */
    @Override
    public void onLoadStatusChanged(int loadStatus) {
        if (stateView == null) {
            return;
        }
        stateView.hideState();
        if (loadStatus == BasePresenter.ERROR_EMPTY) {
            stateView.showDefaultEmpty();
        } else if (loadStatus == BasePresenter.ERROR_NETWORK) {
            stateView.showDefaultNetworkError();
        } else {
            stateView.showDefaultServerError();
        }
    }

    /**
     * Called from onViewCreated with the skin's dark-mode flag. It repaints the root background
     * and passes the flag to the adapter, which is null before initAdapter and after
     * onDestroyView.
     */
    @Override
    public void onPlayStateChanged(boolean isDeep) {
        super.onPlayStateChanged(isDeep);
        int color = SkinManager.getInstance().getColor(isDeep ? R.color.deep_background : R.color.main_background_color);
        View cachedView = getCachedView();
        ViewUtils.setBackgroundColor(color, cachedView);

        if (adapter != null) {
            adapter.setDarkMode(isDeep);
        }
    }

    @Override
    public void showLoading() {
        if (stateView != null) {
            stateView.showLoading();
        }
    }

    /**
     * Uses the same three-way mapping as onLoadStatusChanged but shows a toast instead of a state
     * view.
     */
    @Override
    public void showPlayError(int error) {
        if (error == BasePresenter.ERROR_EMPTY) {
            ToastUtil.showToast(KwApp.getInstance().getString(R.string.data_empty));
        } else if (error == BasePresenter.ERROR_NETWORK) {
            ToastUtil.showToast(KwApp.getInstance().getString(R.string.network_no_available));
        } else {
            ToastUtil.showToast(KwApp.getInstance().getString(R.string.server_error));
        }
    }
}
