/*
 * Shows the user's self-created music lists in a grid of 3 columns in portrait or 6 in landscape.
 * onViewCreated builds the views, reads the lists from PlayerManager, and then either fills the
 * adapter or shows the empty state. If the arguments ask for it and exactly one list exists, it
 * also starts playback. A COLLECT_CHANGE listener, registered in onViewCreated and removed in
 * onDestroyView, reloads the lists when an event reports true. Tapping a list navigates to its
 * detail page with a source type extended by the list name.
 */
package cn.zenrevik.kwmusiccar.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageUtils;
import app.messaging.MessageBus;
import app.messaging.MessageTypes;
import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.StateView;
import cn.zenrevik.kwmusiccar.ui.adapter.MusicListAdapter3;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.kwmusiccar.ui.base.LoadReportingFragment;
import cn.zenrevik.kwmusiccar.ui.view.CommonScrollBar;
import cn.zenrevik.kwmusiccar.ui.view.KwGridLayoutManager;
import cn.zenrevik.kwmusiccar.ui.view.refresh.CommonRefreshLayout;
import cn.zenrevik.kwmusiccar.util.CacheDirPaths;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;
import cn.zenrevik.kwmusiccar.util.PlayManager;
import cn.zenrevik.mod.skin.SkinManager;
import cn.zenrevik.statistics.SourceType;
import player.callback.FavoriteListener;
import player.PlayerManager;
import statistics.StatisticsHub;

import java.util.ArrayList;
import java.util.List;

public class MyMusicListFragment extends LoadReportingFragment implements StateView.RetryListener {

  private MusicListAdapter3 adapter;
  private CommonRefreshLayout refreshLayout;
  private CommonScrollBar scrollBar;
  private RecyclerView recyclerView;
  private View emptyView;
  private View playSmallLayout;
  private NavController navController;

  /**
   * Cleared and refilled in place by loadMusicLists, so the same instance is handed to the adapter
   * each time.
   */
  private List<MusicList> musicLists = new ArrayList<>();
  protected StateView statusView = null;

  public MyMusicListFragment() {
    if (ScreenUtils.isPortraitByDefault()) {
      setTopLayoutRes(R.layout.fragment_title_vertical);
      setContentLayoutRes(R.layout.fragment_music_list_vertical);
    } else {
      setTopLayoutRes(R.layout.fragment_title);
      setContentLayoutRes(R.layout.fragment_music_list);
    }
  }

  /**
   * 装载滚动条
   */
  private void attachScrollBar() {
    refreshLayout.setScrollBar(scrollBar);
  }

  /**
   * Plays the first song of the only list when the arguments request it.
   */
  private void autoPlayIfOnlyOne() {
    Bundle bundle = getArguments();
    if (bundle == null) {
      return;
    }
    if (musicLists == null) {
      return;
    }
    boolean shouldAutoPlay = bundle.getBoolean("key_auto_play_if_only_one");
    // The flag is removed as soon as it is read, so auto-play fires at most once per arguments
    // bundle; recreating the view later will not start playback again.
    bundle.remove("key_auto_play_if_only_one");
    //当自动启动播放时，并且只有一项时
    if (shouldAutoPlay && musicLists.size() == 1) {
      MusicList musicList = musicLists.get(0);
      if (musicList == null) {
        return;
      }
      List<Music> musics = musicList.getMusics();
      if (musics != null && !musics.isEmpty()) {
        //播放第一首
        PlayManager.getInstance().replaceAndPlayFromTouch(musics, 0);
      }
    }
  }

  private void initView(View v) {
    playSmallLayout = v.findViewById(R.id.layout_play_small);
    final TextView titleTV = v.findViewById(R.id.text_title);
    titleTV.setText(getString(R.string.text_mylist));
    statusView = new StateView(v, this);

    if (!ScreenUtils.isPortraitByDefault()) {
      initPlayControlViewSimple(v);
      getPlayControlView().setSourceType(getSourceType());
    }

    refreshLayout = v.findViewById(R.id.refreshLayout);
    scrollBar = v.findViewById(R.id.scrollBar);
    recyclerView = v.findViewById(R.id.recycle_view);
    // Portrait uses 3 columns and landscape 6.
    int spanCount = ScreenUtils.isPortraitByDefault() ? 3 : 6;
    KwGridLayoutManager gridLayoutManager = new KwGridLayoutManager(getContext(), spanCount, RecyclerView.VERTICAL, false);
    recyclerView.setLayoutManager(gridLayoutManager);

    adapter = new MusicListAdapter3(this);
    recyclerView.setAdapter(adapter);
    bindRecyclerView(recyclerView);
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Every scroll state change is reported, and the mini player is shown only once scrolling
        // stops.
        StatisticsHub.INSTANCE.reportScrollState(2, "MINE_USER_SONGLIST", newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {//停止滚动
          ImageUtils.show(playSmallLayout);
        } else {
          ImageUtils.hide(playSmallLayout);
        }
      }
    });
    adapter.setListener(this::onItemClick);

    attachScrollBar();

    emptyView = v.findViewById(R.id.re_btn);
    emptyView.setVisibility(View.GONE);

    v.findViewById(R.id.tv_icon_back).setOnClickListener(this::onBackClick);
    v.findViewById(R.id.iv_search).setOnClickListener(MyMusicListFragment::onSearchClick);

    // Must run after the adapter and statusView exist, because updateList uses both. Auto-play
    // comes after it so musicLists is already filled.
    loadMusicLists();
    onPlayStateChanged(SkinManager.getInstance().isDeepSkin());

    autoPlayIfOnlyOne();
  }

  private void onItemClick(BaseRecyclerAdapter baseRecyclerAdapter, int position) {
    // The list name is made non-empty and used both as the detail page's title and as the child
    // appended to this screen's source type.
    MusicList musicList = (MusicList) baseRecyclerAdapter.getItem(position);
    String nameStr = SourceType.makeNoEmptyStr(musicList.getName());
    // Passes list type 13 and the clicked position along with the names.
    PathListFragmentDirections.ActionToMusicList route = PathListFragmentDirections.actionToMusicList(13,
            position, nameStr, nameStr,
            SourceType.makeSourceTypeWithRoot(getSourceType()).appendChild(nameStr), false);
    // Navigation is issued from the MyMusicListFragment destination id.
    NavigationUtil.navigate(navController, route, R.id.MyMusicListFragment);
  }

  private void onBackClick(View view) {
    navController.navigateUp();
  }

  private static void onSearchClick(View view) {
    SearchFragment.openSearch(view);
  }

  private void loadMusicLists() {
    musicLists.clear();
    List<MusicList> musicListList = (List<MusicList>) PlayerManager.getInstance().getLists(ListType.LIST_USER_CREATE);
    musicLists.addAll(musicListList);
    updateList();
  }

  private void updateList() {
    if (adapter == null) {
      return;
    }
    // The empty state and the grid are mutually exclusive: no lists shows the default empty view,
    // and any list hides it.
    if (musicLists == null || musicLists.size() <= 0) {
      emptyView.setVisibility(View.GONE);
      statusView.showDefaultEmpty();
    } else {
      statusView.hideState();
      adapter.setMusicLists(musicLists);
    }
  }

  /**
   * Only a collect event carrying true reloads the lists; onFavorite and uncollect events are
   * ignored.
   */
  private FavoriteListener refreshListener = new FavoriteListener() {

    @Override
    public void onFavorite() {
    }

    @Override
    public void onCollectChanged(boolean isCollect) {
      if (isCollect) {
        loadMusicLists();
      }
    }

  };

  /**
   * Retry from the state view has no action here.
   */
  @Override
  public void onRetry() {

  }

  @Override
  public void onPlayStateChanged(boolean isDeep) {
    super.onPlayStateChanged(isDeep);
    if (isDeep) {
      ViewUtils.setBackgroundColor(SkinManager.getInstance().getColor(R.color.deep_background), getCachedView());
    } else {
      ViewUtils.setBackgroundColor(SkinManager.getInstance().getColor(R.color.main_background_color), getCachedView());
    }
    if (statusView != null) {
      statusView.refreshTextColor();
    }
    if (adapter != null) {
      // Rebinds every item after the skin changes.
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
    // Looked up in onCreate, before any view exists, and used later by item clicks and the back
    // button.
    navController = NavHostFragment.findNavController(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Pairs with the registration in onViewCreated, so a recreated view never adds a second
    // listener.
    MessageBus.getInstance().removeTypedListener(MessageTypes.COLLECT_CHANGE, refreshListener);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    CacheDirPaths.init();
    initView(view);
    MessageBus.getInstance().addTypedListener(MessageTypes.COLLECT_CHANGE, refreshListener);
  }

  @Override
  public String getPageType() {
    return "Any";
  }
}
