/*
 * Builds the "my collection" screen: a tab indicator bound to a ViewPager whose pages list daily
 * songs, song lists, optionally vinyl, singers, albums and books. onViewCreated fills the titles
 * list first. initView then builds the tab adapter from a copy of it, and createPageFragments
 * pairs each page with the title at the same index, so both lists must be built in the same order
 * under the same hasVinylTab check. The static helpers open this screen through a content URI when
 * the user is logged in, and show a guide dialog otherwise. Skin changes recolor the background
 * and refresh the indicator.
 */
package cn.zenrevik.kwmusiccar.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.viewpager.widget.ViewPager;

import callback.PlayStateListener;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.MainActivity;
import cn.zenrevik.kwmusiccar.ui.base.BaseFragment;
import cn.zenrevik.kwmusiccar.ui.base.KwFragmentPagerAdapter;
import cn.zenrevik.kwmusiccar.ui.base.LoadReportingFragment;
import cn.zenrevik.kwmusiccar.ui.dialog.DialogUtils;
import cn.zenrevik.kwmusiccar.ui.indicator.KwIndicator;
import cn.zenrevik.kwmusiccar.util.CacheDirPaths;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;
import cn.zenrevik.mod.skin.SkinManager;
import cn.zenrevik.mod.userinfo.UserInfoNative;
import cn.zenrevik.statistics.SourceType;
import tabindicator.TabIndicatorAdapter;
import tabindicator.TabIndicatorFactory;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionFragment extends BaseFragment implements PlayStateListener {
  private static final String URI_PREFIX = "content://cn.zenrevik.kwmusiccar.myCollectionFragment";

  private KwIndicator indicator;
  private ViewPager viewPager;
  private List<String> titles;
  private View playSmallLayout;
  /**
   * Read by both onViewCreated and createPageFragments, so the titles and pages stay the same
   * length only while this value is unchanged between those calls.
   */
  private boolean hasVinylTab = true;

  private List<String> tabTitles;

  /**
   * The layout is chosen once, at construction, from the default orientation, with portrait using
   * the vertical variants.
   */
  public MyCollectionFragment() {
    if (ScreenUtils.isPortraitByDefault()) {
      setTopLayoutRes(R.layout.fragment_title_vertical);
      setContentLayoutRes(R.layout.fragment_mycollection_vertical);
    } else {
      setTopLayoutRes(R.layout.fragment_title);
      setContentLayoutRes(R.layout.fragment_mycollection);
    }
  }

  private List<BaseFragment> createPageFragments() {
    List<BaseFragment> fragments = new ArrayList<>();
    MusicListFragment dailySongFragment = new MusicListFragment();
    dailySongFragment.setDailyMode(true);
    fragments.add(dailySongFragment);
    fragments.add(new SongListFragment());
    if (hasVinylTab) {
      fragments.add(new VinylListFragment());
    }
    fragments.add(new SingerListFragment());
    fragments.add(new AlbumListFragment());
    fragments.add(new BookListFragment());
    // Each page is cast to LoadReportingFragment, so every fragment added above must extend it or
    // this loop throws ClassCastException.
    for (int i = 0; i < fragments.size(); i++) {
      Fragment fragment = (LoadReportingFragment) fragments.get(i);
      ((LoadReportingFragment) fragments.get(i)).setPageListener(new LoadReportingFragment.PageListener() {
        @Override
        public void onScrollStateChanged(int position) {
          if (playSmallLayout != null) {
            // The mini player layout is visible only while the page reports 0 and is hidden for
            // any other value.
            if (position == 0) {
              playSmallLayout.setVisibility(View.VISIBLE);
            } else {
              playSmallLayout.setVisibility(View.GONE);
            }
          }
        }
      });
      // Index i must match the order in onViewCreated: with the vinyl tab on, index 2 is
      // VinylListFragment and its vinyl title; with it off, index 2 is SingerListFragment and the
      // singer title.
      String title = titles.get(i);
      // Each page's source type is this screen's root source type with the tab title appended as a
      // child.
      Bundle bundle =
              BaseFragment.buildArguments(title,
                      SourceType.makeSourceTypeWithRoot(getSourceType())
                              .appendChild(title));
      // The same list type, 16, goes to every page.
      bundle.putInt("key_musiclist_type", 16);
      fragment.setArguments(bundle);
    }
    return fragments;
  }

  private void initView(View view) {
    TextView titleTV = view.findViewById(R.id.text_title);
    playSmallLayout = view.findViewById(R.id.layout_play_small);
    titleTV.setText(getString(R.string.mine_collect));
    indicator = view.findViewById(R.id.indicator);
    viewPager = view.findViewById(R.id.viewpager);
    
    // The tab adapter gets its own copy, so later changes to titles do not reach the indicator.
    tabTitles = new ArrayList<>(titles);
    
    TabIndicatorAdapter tabAdapter;
    if (ScreenUtils.isPortraitByDefault()) {
      tabAdapter = TabIndicatorFactory.createVerticalAdapter(getContext(), tabTitles);
    } else {
      tabAdapter = TabIndicatorFactory.createAdapter(getContext(), tabTitles);
    }
    indicator.setAdapter(tabAdapter);
    
    indicator.setVisibility(View.VISIBLE);
    KwFragmentPagerAdapter adapter =
            new KwFragmentPagerAdapter(getChildFragmentManager(), createPageFragments());
    viewPager.setAdapter(adapter);
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        // Records the selected page in the inherited childIndex field.
        childIndex = position;
      }


      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
    // A limit equal to the page count (6 with vinyl, 5 without) keeps every page alive, so
    // switching tabs never recreates one.
    viewPager.setOffscreenPageLimit(adapter.getCount());
    indicator.bindViewPager(viewPager);
    
    // Applies the current skin immediately, because no skin event may arrive before the user sees
    // the screen.
    onPlayStateChanged(SkinManager.getInstance().isDeepSkin());
  }

  public static void navigateToCollection(View view, SourceType sourceType) {
    NavController navController = Navigation.findNavController(view);
    navigateToCollectionPage(navController, sourceType);
  }

  public static void navigateToCollectionPage(NavController navController, SourceType sourceType) {
    // Only logged-in users navigate; others get the guide dialog, and nothing happens if no
    // MainActivity instance is available.
    if (UserInfoNative.isLoggedIn()) {
      Uri uri = Uri.parse(BaseFragment.buildPagePath(URI_PREFIX, sourceType));
      NavigationUtil.navigate(navController, uri, null, R.id.mainFragment);
    } else {
      MainActivity mainActivity = MainActivity.getActivity();
      if (mainActivity != null) {
        DialogUtils.showGuideDialog(mainActivity);
      }
    }
  }

  @Override
  public void onPlayStateChanged(boolean isDeep) {
    super.onPlayStateChanged(isDeep);
    if (isDeep) {
      ViewUtils.setBackgroundColor(SkinManager.getInstance().getColor(R.color.deep_background), getCachedView());
    } else {
      ViewUtils.setBackgroundColor(SkinManager.getInstance().getColor(R.color.main_background_color), getCachedView());
    }
    if (this.indicator != null) {
      this.indicator.refreshSkin();
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs before any page is created, so the cache paths exist by the time the pages load.
    CacheDirPaths.init();
    // Only the landscape layout gets the simple play control, tagged with this screen's source
    // type.
    if (!ScreenUtils.isPortraitByDefault()) {
      initPlayControlViewSimple(view);
      getPlayControlView().setSourceType(getSourceType());
    }
    // Must be filled before initView, because both the tab adapter and createPageFragments read
    // it.
    titles = new ArrayList<>();
    titles.add(getString(R.string.single));
    titles.add(getString(R.string.songlist));
    if (hasVinylTab) {
      titles.add(getString(R.string.text_item_name_vinyl));
    }
    titles.add(getString(R.string.singer));
    titles.add(getString(R.string.album));
    titles.add(getString(R.string.book_collect));
    initView(view);


  }

  @Override
  public String getPageType() {
    return "UserFavorite";
  }

  @Override
  public String getPageName() {
    // The name is resolved once and cached in the inherited pageName field.
    if (pageName == null) {
      pageName = getString(R.string.text_favorite);
    }
    return pageName;
  }

  @Override
  public SourceType getSourceType() {
    // Lazily read from the arguments on first use and cached in the inherited field.
    if (sourceType == null) {
      sourceType = getSourceTypeFromArguments();
    }
    return sourceType;
  }
}
