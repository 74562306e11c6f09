/*
 * Shows a grid of recommended song lists and handles taps on each card. The lists come from the
 * fragment arguments when they are supplied, and are requested from RecommendPresenter otherwise.
 * onViewCreated builds the adapter, initViews then sets up the grid, title and skin colours, and
 * two click handlers are wired: one plays or toggles a list, the other opens its detail page.
 * Results and failures come back through the RecommendListener callbacks, which fill the adapter
 * or switch the StateView placeholder between loading, empty and error screens. Each method first
 * tests a bit in SwordSwitches.switches1 and returns early when that bit is set and SwordProxy
 * reports the call supported. Page entry and exit are timed and logged through ServiceLogger.
 */
package cn.zenrevik.kwmusiccar.ui.fragment;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback2.RecommendListener;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.quku.BaseQukuItem;
import cn.zenrevik.base.bean.quku.SongListInfo;
import cn.zenrevik.base.config.ConfigFacade;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.log.sevicelevel.ServiceLogger;
import cn.zenrevik.base.log.sevicelevel.bean.PageLogExt;
import cn.zenrevik.base.uilib.AutoSplitTextView;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.KwCarPlay.KwCarPlay;
import cn.zenrevik.kwmusiccar.ui.ItemDecorations;
import cn.zenrevik.kwmusiccar.ui.LayoutManagers;
import cn.zenrevik.kwmusiccar.ui.StateView;
import cn.zenrevik.kwmusiccar.ui.adapter.RecommendModuleAdapter;
import cn.zenrevik.kwmusiccar.ui.base.BaseListFragment;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;
import cn.zenrevik.kwmusiccar.util.PlayManager;
import cn.zenrevik.mod.skin.SkinManager;
import cn.zenrevik.mvp.presenter.RecommendPresenter;
import cn.zenrevik.open.OpenStatistics;
import cn.zenrevik.service.PlayProxy;
import cn.zenrevik.statistics.SourceType;
import cn.zenrevik.unkeep.base.bean.PlayFrom;
import cn.zenrevik.mvp.presenter.BasePresenter;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import player.PlayerManager;

import statistics.StatisticsHub;

import loader.LibraryLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendFragment extends BaseListFragment<RecommendListener, RecommendPresenter>
    implements RecommendListener {

  /**
   * Created in onViewCreated before initViews runs. onPlayStateChanged, onSongListsRecommended and
   * onDestroy use it without a null check, so they rely on the view having been created first.
   */
  private RecommendModuleAdapter songListAdapter;
  /**
   * Bundle keys read in onCreate. TITLE_KEY holds the header text, and SONG_LIST_KEY holds a
   * serializable List of SongListInfo that lets the page skip its own request.
   */
  public static final String TITLE_KEY;
  public static final String SONG_LIST_KEY;

  static {
    LibraryLoader.load("", "");
    TITLE_KEY = "Title";
    SONG_LIST_KEY = "Recommend_List";
  }

  private RecyclerView recyclerView;
  /**
   * Empty by default, so without a TITLE_KEY argument initViews shows the fixed fallback title,
   * and the source path gets just "列表页" as its second child.
   */
  private String title = "";
  /**
   * When null or empty, the data must be fetched through the presenter (see refreshData).
   */
  private List<SongListInfo> songList;
  /**
   * Built at the end of onViewCreated, after initViews. Callbacks that can arrive earlier,
   * including the onPlayStateChanged call inside initViews, therefore check it for null.
   */
  private StateView placeholderLayout;
  private NavController navController;

  {
    // This instance initializer runs at construction, before any lifecycle callback, so the layout
    // choice follows the device's default orientation rather than the current one.
    setTopLayoutRes(R.layout.fragment_title);
    if (ScreenUtils.isPortraitByDefault()) {
      setContentLayoutRes(R.layout.fragment_recommend_detail_ver);
    } else {
      setContentLayoutRes(R.layout.fragment_recommend_detail);
    }
  }

  private void initViews(View rootView) {
    byte[] switches1 = SwordSwitches.switches1;
    // When this switch bit is set and the proxy reports support, the whole method body is skipped.
    // The same guard opens every method below.
    if (switches1 != null && (switches1[393] >> 3 & 1) > 0
        && SwordProxy.proxyOneArg(rootView, this, 3148).isSupported) {
      return;
    }
    recyclerView = rootView.findViewById(R.id.recycle_view);
    boolean isPortrait = ScreenUtils.isPortrait(true, KwApp.getInstance());
    // Portrait here means the current orientation, which LayoutManagers uses to pick the grid's
    // shape. The spacing decoration is added only in landscape.
    GridLayoutManager gridLayoutManager = LayoutManagers.createGridLayoutManager(getActivity(), isPortrait);
    recyclerView.setLayoutManager(gridLayoutManager);
    if (!isPortrait) {
      recyclerView.addItemDecoration(ItemDecorations.createGridDecoration(R.dimen.x21, R.dimen.x1));
    }
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[387] >> 0 & 1) > 0
            && SwordProxy.proxyMoreArgs(new Object[]{recyclerView, Integer.valueOf(newState)}, this, 3097).isSupported) {
          return;
        }
        super.onScrollStateChanged(recyclerView, newState);
        // Reports every scroll state change under the page tag so that scrolling on this page can
        // be tracked.
        StatisticsHub.INSTANCE.reportScrollState(2, "RECOMMEND_FRAGMENT", newState);
      }
    });

    AutoSplitTextView tvTitle = rootView.findViewById(R.id.text_title);
    if (tvTitle != null) {
      // Falls back to a fixed label when no title was passed in.
      if (StringUtils.isEmpty(title)) {
        tvTitle.setText("推荐歌单");
      } else {
        tvTitle.setText(title);
      }
    }

    // Applies the current skin straight away. This needs songListAdapter to exist already, which
    // is why onViewCreated creates it before calling initViews.
    onPlayStateChanged(SkinManager.getInstance().isDeepSkin());

    SourceType sourceType = getSourceType();
    // Extends this page's source path. For example, a title of "Pop" adds the children "更多" and
    // then "Pop列表页", and these later appear in logged event paths.
    sourceType.appendChild("更多");
    sourceType.appendChild(title + "列表页");
  }


  /**
   * Retry action of the StateView. It reuses the list passed in the arguments when it has at least
   * one entry and asks the presenter again otherwise, so a retry with passed-in data makes no
   * request.
   */
  private void refreshData() {
    byte[] switches1 = SwordSwitches.switches1;
    if (switches1 != null && (switches1[402] >> 2 & 1) > 0
        && SwordProxy.proxyOneArg(null, this, 3219).isSupported) {
      return;
    }
    if (songList != null && songList.size() > 0) {
      onSongListsRecommended(songList);
    } else {
      presenter.requestData();
    }
  }

  @Override
  public void onCountChanged(int errorCode) {
    byte[] switches1 = SwordSwitches.switches1;
    if (switches1 != null && (switches1[400] >> 6 & 1) > 0
        && SwordProxy.proxyOneArg(Integer.valueOf(errorCode), this, 3207).isSupported) {
      return;
    }
    // Errors that arrive before the view is built or after it is gone are dropped.
    if (placeholderLayout == null) {
      return;
    }
    placeholderLayout.hideState();
    // With an empty grid the error takes over the page: ERROR_EMPTY shows the empty screen,
    // ERROR_NETWORK the network error, and any other code the server error. When items are already
    // shown, showError reports the error while the list stays visible.
    if (songListAdapter != null && songListAdapter.getItemCount() <= 0) {
      if (errorCode == BasePresenter.ERROR_EMPTY) {
        placeholderLayout.showDefaultEmpty();
      } else if (errorCode == BasePresenter.ERROR_NETWORK) {
        placeholderLayout.showDefaultNetworkError();
      } else {
        placeholderLayout.showDefaultServerError();
      }
    } else {
      showError(errorCode);
    }
  }

  @Override
  public void reportPageOut() {
    byte[] switches1 = SwordSwitches.switches1;
    if (switches1 != null && (switches1[396] >> 4 & 1) > 0
        && SwordProxy.proxyOneArg(null, this, 3173).isSupported) {
      return;
    }
    // The exit event is logged only for a named page, with the time since reportPageIn. For
    // example, entering at 10000 ms and leaving at 25000 ms logs 15000. The current page path is
    // cleared either way.
    if (!TextUtils.isEmpty(getPageName())) {
      SourceType sourceType = getSourceType();
      String path = null;

      if (sourceType != null) {
        path = sourceType.generatePath(true);
      }

      String pageType = getPageType();

      ServiceLogger.logPage(PageLogExt.LogType.PageOut, path, pageType, "", "",
          (SystemClock.elapsedRealtime() - pageStartTime));
    }
    ServiceLogger.setCurrentPagePath(null);
  }

  @Override
  public void reportPageIn() {
    byte[] switches1 = SwordSwitches.switches1;
    if (switches1 != null && (switches1[395] >> 1 & 1) > 0
        && SwordProxy.proxyOneArg(null, this, 3162).isSupported) {
      return;
    }
    // Counted for OpenStatistics even when the page has no name.
    OpenStatistics.reportPage(getPageType());
    if (!TextUtils.isEmpty(getPageName())) {
      SourceType sourceType = getSourceType();
      String path = null;

      if (sourceType != null) {
        path = sourceType.generatePath(true);
      }
      // Entry is logged with -1 as its duration because time is only measured on exit.
      ServiceLogger.logPage(PageLogExt.LogType.PageIn, path, getPageType(), "", "",
          -1L);
      ServiceLogger.setCurrentPagePath(path);
    }

    // Reset on every entry so that reportPageOut measures only this visit. The same value is also
    // handed to ServiceLogger.
    pageStartTime = SystemClock.elapsedRealtime();
    ServiceLogger.setPageStartTime(pageStartTime);
  }

  @Override
  public void onPlayStateChanged(boolean isDeep) {
    byte[] switches1 = SwordSwitches.switches1;
    if (switches1 != null && (switches1[399] >> 1 & 1) > 0
        && SwordProxy.proxyOneArg(Boolean.valueOf(isDeep), this, 3194).isSupported) {
      return;
    }
    super.onPlayStateChanged(isDeep);
    // Picks the deep or main background colour from the skin and applies it to the cached root
    // view. It then passes the mode to the adapter and recolours the placeholder text.
    ViewUtils.setBackgroundColor(SkinManager.getInstance().getColor(isDeep ? R.color.deep_background : R
        .color.main_background_color), getCachedView());
    songListAdapter.setDarkMode(isDeep);
    if (placeholderLayout != null) {
      placeholderLayout.refreshTextColor();
    }
  }

  @Override
  public void onSongListsRecommended(List<SongListInfo> lists) {
    byte[] switches1 = SwordSwitches.switches1;
    if (switches1 != null && (switches1[398] >> 2 & 1) > 0
        && SwordProxy.proxyOneArg(lists, this, 3187).isSupported) {
      return;
    }
    // Any loading or error state is cleared first. A null or empty list then leaves the current
    // items untouched instead of blanking the grid.
    if (placeholderLayout != null) {
      placeholderLayout.hideState();
    }
    if (lists != null && lists.size() > 0) {
      songListAdapter.setItems(lists);
    }
  }


  @Override
  public void onFragmentFirstVisible(Bundle bundle) {
    byte[] switches1 = SwordSwitches.switches1;
    if (switches1 != null && (switches1[397] >> 2 & 1) > 0
        && SwordProxy.proxyOneArg(bundle, this, 3179).isSupported) {
      return;
    }
    super.onFragmentFirstVisible(bundle);
    // Attaches this fragment as the presenter's view before any request is made. It then shows the
    // passed-in data or requests it, the same choice refreshData makes.
    presenter.attachView(this);
    if (songList != null && songList.size() > 0) {
      onSongListsRecommended(songList);
    } else {
      presenter.requestData();
    }
  }


  @Override
  public void onRefreshed() {
    byte[] switches1 = SwordSwitches.switches1;
    if (switches1 != null && (switches1[400] >> 3 & 1) > 0
        && SwordProxy.proxyOneArg(null, this, 3204).isSupported) {
      return;
    }
    // Shows the loading placeholder. Before onViewCreated there is no placeholder to show, so
    // nothing happens.
    if (placeholderLayout != null) {
      placeholderLayout.showLoading();
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    byte[] switches1 = SwordSwitches.switches1;
    if (switches1 != null && (switches1[389] >> 3 & 1) > 0
        && SwordProxy.proxyOneArg(savedInstanceState, this, 3116).isSupported) {
      return;
    }
    super.onCreate(savedInstanceState);
    // Looked up once here and used later by the card click handler to navigate to a song list
    // page.
    navController = NavHostFragment.findNavController(this);
    // getArguments() must be non-null here. Each key is read only if present, so a missing key
    // keeps the field's default.
    if (getArguments().containsKey(TITLE_KEY)) {
      title = getArguments().getString(TITLE_KEY);
    }
    if (getArguments().containsKey(SONG_LIST_KEY)) {
      // Unchecked cast: the stored value is taken to be a List of SongListInfo.
      songList = (List<SongListInfo>) getArguments().getSerializable(SONG_LIST_KEY);
    }
  }

  @Override
  public void onDestroy() {
    byte[] switches1 = SwordSwitches.switches1;
    if (switches1 != null && (switches1[398] >> 0 & 1) > 0
        && SwordProxy.proxyOneArg(null, this, 3185).isSupported) {
      return;
    }
    super.onDestroy();
    // Releases the adapter when the fragment is destroyed, after the base class has done its own
    // cleanup.
    songListAdapter.detach();
  }

  @Override
  public void onDestroyView() {
    byte[] switches1 = SwordSwitches.switches1;
    if (switches1 != null && (switches1[401] >> 5 & 1) > 0
        && SwordProxy.proxyOneArg(null, this, 3214).isSupported) {
      return;
    }
    super.onDestroyView();
  }

  @Override
  public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
    byte[] switches1 = SwordSwitches.switches1;
    if (switches1 != null && (switches1[392] >> 2 & 1) > 0
        && SwordProxy.proxyMoreArgs(new Object[]{rootView, savedInstanceState}, this, 3139).isSupported) {
      return;
    }
    // The adapter must exist before super.onViewCreated and initViews run, because both already
    // use it.
    songListAdapter = new RecommendModuleAdapter(this);
    super.onViewCreated(rootView, savedInstanceState);

    initViews(rootView);
    songListAdapter.setOnItemClickListener(new RecommendModuleAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(int position) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[388] >> 3 & 1) > 0
            && SwordProxy.proxyOneArg(Integer.valueOf(position), this, 3108).isSupported) {
          return;
        }
        // Play-button handler. The tapped list's name is added to the event path when it is known.
        SongListInfo bean = songListAdapter.getItem(position);
        SourceType sourceType = SourceType.makeSourceTypeWithRoot(getSourceType());
        if (bean != null && bean.getName() != null) {
          sourceType.appendChild(bean.getName());
        }

        // The list last played from toggles play/pause instead of starting it again
        if (ConfigFacade.getString("appconfig", "key_pre_play_list_from", "").equals("" + bean.getId())) {
          KwCarPlay.setPlayFrom(PlayFrom.TOUCHSCREEN);
          // onMusicRecommended stores the key as the list id in text form; for example, id 42 is
          // stored as "42". Tapping the card with id 42 again therefore pauses while PLAYING or
          // BUFFERING and resumes otherwise, logging PAUSE or PLAY to match.
          if (PlayerManager.getInstance().getStatus() == PlayProxy.Status.PLAYING || PlayerManager.getInstance().getStatus() == PlayProxy.Status.BUFFERING) {
            PlayerManager.getInstance().pause();
            sourceType.appendChild("快捷播放按钮");
            Map<String, String> extraAll = new HashMap<>();
            extraAll.put("EVENT_NAME", "click_HeadListHome_Play");
            extraAll.put("page_id", getPageType());
            extraAll.put("elem_id", String.valueOf(bean.getId()));
            extraAll.put("elem_name", SourceType.makeNoEmptyStr(bean.getName()));
            extraAll.put("list_class", bean.getUrl());
            ServiceLogger.logEvent(sourceType.generatePath(true), "PAUSE", extraAll);
          } else {
            PlayManager.getInstance().continuePlayType(1);
            sourceType.appendChild("快捷播放按钮");
            Map<String, String> extraAll = new HashMap<>();
            extraAll.put("EVENT_NAME", "click_HeadListHome_Play");
            extraAll.put("page_id", getPageType());
            extraAll.put("elem_id", String.valueOf(bean.getId()));
            extraAll.put("elem_name", SourceType.makeNoEmptyStr(bean.getName()));
            extraAll.put("list_class", bean.getUrl());
            ServiceLogger.logEvent(sourceType.generatePath(true), "PLAY", extraAll);
          }
        } else {
          // Any other list is logged as PLAY and handed to the presenter, which plays it from its
          // first song with this event path.
          sourceType.appendChild("快捷播放按钮");
          Map<String, String> extraAll = new HashMap<>();
          extraAll.put("EVENT_NAME", "click_HeadListHome_Play");
          extraAll.put("page_id", getPageType());
          extraAll.put("elem_id", String.valueOf(bean.getId()));
          extraAll.put("elem_name", SourceType.makeNoEmptyStr(bean.getName()));
          extraAll.put("list_class", bean.getUrl());
          ServiceLogger.logEvent(sourceType.generatePath(true), "PLAY", extraAll);
          presenter.playSongList(bean, 0, sourceType);
        }
      }
    });
    songListAdapter.setListener(new BaseRecyclerAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseRecyclerAdapter adapter, int position) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[387] >> 3 & 1) > 0
            && SwordProxy.proxyMoreArgs(new Object[]{adapter, Integer.valueOf(position)}, this, 3100).isSupported) {
          return;
        }
        // Card handler. It opens the list's detail page only when the item and its name exist, and
        // otherwise writes the item to the log.
        SongListInfo bean = (SongListInfo) adapter.getItem(position);
        SourceType sourceType = SourceType.makeSourceTypeWithRoot(getSourceType());
        if (bean != null && bean.getName() != null) {
          sourceType.appendChild(bean.getName());
          // R.id.recommendFragment is passed to NavigationUtil as this page's destination id,
          // together with the arguments built for the chosen list.
          NavigationUtil.navigate(navController, SongListNavigation.forSongList(bean, bean.getName(), sourceType), R.id.recommendFragment);
        } else {
          Logger2.log("RecommendFragment", StringUtils.format(" onItemClick item:%s ", bean));
        }
        //点击进入歌单行为/推荐歌单列表点击歌单
        Map<String, String> extraAll = new HashMap<>();
        extraAll.put("EVENT_NAME", "click_HeadListHome_HeadList");
        extraAll.put("page_id", getPageType());
        extraAll.put("elem_id", String.valueOf(bean.getId()));
        extraAll.put("elem_name", SourceType.makeNoEmptyStr(bean.getName()));
        extraAll.put("list_class", bean.getUrl());
        ServiceLogger.logEvent(sourceType.generatePath(true), "OPEN_PAGE", extraAll);
      }
    });
    // The adapter is attached after both listeners are set, and bindRecyclerView then hands the
    // list to the base class.
    recyclerView.setAdapter(songListAdapter);
    bindRecyclerView(recyclerView);
    // The placeholder's retry callback runs refreshData.
    placeholderLayout = new StateView(rootView, () -> {
      refreshData();
    });

    // The compact play control bar is added only in landscape-default layouts, and it logs with
    // this page's source path.
    if (!ScreenUtils.isPortraitByDefault()) {
      initPlayControlViewSimple(rootView);
      getPlayControlView().setSourceType(this.getSourceType());
    }
  }

  @Override
  public void onMusicRecommended(List<Music> musicArrayList, BaseQukuItem bean) {
    byte[] switches1 = SwordSwitches.switches1;
    if (switches1 != null && (switches1[399] >> 7 & 1) > 0
        && SwordProxy.proxyMoreArgs(new Object[]{musicArrayList, bean}, this, 3200).isSupported) {
      return;
    }
    // Replaces the queue with the received songs and plays from the first one. It then saves the
    // list id so that the play button can later toggle this list instead of restarting it.
    PlayManager.getInstance().replaceAndPlayFromTouch(musicArrayList, 0);
    ConfigFacade.setString("appconfig", "key_pre_play_list_from", "" + bean.getId(), true);
  }

  @Override
  public String getPageType() {
    byte[] switches1 = SwordSwitches.switches1;
    if (switches1 != null && (switches1[401] >> 7 & 1) > 0) {
      SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 3216);
      if (proxyResult.isSupported) {
        return (String) proxyResult.result;
      }
    }
    // This page type is used in the page logs, in OpenStatistics and as page_id in every click
    // event.
    return "MusicListHomeTab";
  }

  @Override
  public RecommendPresenter createPresenter() {
    byte[] switches1 = SwordSwitches.switches1;
    if (switches1 != null && (switches1[391] >> 1 & 1) > 0) {
      SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 3130);
      if (proxyResult.isSupported) {
        return (RecommendPresenter) proxyResult.result;
      }
    }
    // Returns a new RecommendPresenter on every call unless the proxy supplies one.
    return new RecommendPresenter();
  }

}
