/*
 * Hosts the recent-play page as a tabbed pager. Tab titles and child list fragments are built from
 * the same two flags, so each title index lines up with its fragment, and each child receives
 * arguments carrying its title and a source path under this page's source. The indicator is bound
 * to the pager, child pages report scroll positions to toggle the small playback bar, and skin
 * changes repaint the cached root view and refresh the indicator.
 */
package cn.zenrevik.kwmusiccar.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.Navigation;
import androidx.viewpager.widget.ViewPager;

import callback.PlayStateListener;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.base.BaseFragment;
import cn.zenrevik.kwmusiccar.ui.base.KwFragmentPagerAdapter;
import cn.zenrevik.kwmusiccar.ui.base.LoadReportingFragment;
import cn.zenrevik.kwmusiccar.ui.indicator.KwIndicator;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;
import cn.zenrevik.mod.skin.SkinManager;
import cn.zenrevik.statistics.SourceType;

import java.util.ArrayList;
import java.util.List;

import tabindicator.TabIndicatorAdapter;
import tabindicator.TabIndicatorFactory;

/**
 * 我的/最近播放列表
 */
public class RecentListFragment extends BaseFragment implements View.OnClickListener, PlayStateListener {
    /**
     * Deep-link URI that navigateToRecent resolves through the navigation graph.
     */
    public static final String CONTENT_URI = "content://cn.zenrevik.kwmusiccar.RecentListFragment";
    private List<String> titles;
    /**
     * Both tab flags are read when titles are built and again when fragments are created, so they
     * must hold the same values at both points or titles and fragments fall out of step.
     */
    private boolean show51Tab = true;
    private boolean showVinylTab = true;

    private KwIndicator indicator;
    private ViewPager viewPager;
    private View playSmallLayout;

    public RecentListFragment() {
        // Screens that are portrait by default get the vertical title and content layouts, and all
        // others get the landscape ones.
        if (ScreenUtils.isPortraitByDefault()) {
            setTopLayoutRes(R.layout.fragment_title_vertical);
            setContentLayoutRes(R.layout.fragment_recent_vertical);
        } else {
            setTopLayoutRes(R.layout.fragment_title);
            setContentLayoutRes(R.layout.fragment_recent);
        }
    }

    @Override
    public String getPageType() {
        return "PlayRecord";
    }

    @Override
    public String getPageName() {
        // The page name is resolved from resources on the first call and cached in the inherited
        // field.
        if (pageName == null) {
            pageName = getString(R.string.text_recently);
        }
        return pageName;
    }

    @Override
    public SourceType getSourceType() {
        if (sourceType == null) {
            sourceType = new SourceType(SourceType.ROOT).appendChild(getPageName());
        }
        return sourceType;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The simple play control exists only in the landscape layout.
        if (!ScreenUtils.isPortraitByDefault()) {
            initPlayControlViewSimple(view);
            getPlayControlView().setSourceType(getSourceType());
        }

        // Titles must be built before initViews, because createFragments loops over this list.
        titles = new ArrayList<>();
        titles.add(getString(R.string.mine_downloaded_music));
        titles.add(getString(R.string.mine_downloaded_ct));
        if (showVinylTab) {
            titles.add(getString(R.string.text_item_name_vinyl));
        }
        if (show51Tab) {
            titles.add(getString(R.string.text_item_name_51));
        }

        initViews(view);
        // Applies the current deep-mode skin once. The indicator already exists at this point, so
        // it is refreshed too.
        onPlayStateChanged(SkinManager.getInstance().isDeepMode());
    }

    private void initViews(View view) {
        playSmallLayout = view.findViewById(R.id.layout_play_small);
        TextView textTitle = view.findViewById(R.id.text_title);
        textTitle.setText(getString(R.string.text_recently));
        view.findViewById(R.id.iv_search).setOnClickListener(this);
        view.findViewById(R.id.tv_icon_back).setOnClickListener(this);

        indicator = view.findViewById(R.id.indicator);
        viewPager = view.findViewById(R.id.viewpager);
        TabIndicatorAdapter adapter = TabIndicatorFactory.createAdapter(getContext(), titles);
        indicator.setAdapter(adapter);
        indicator.setVisibility(View.VISIBLE);
        KwFragmentPagerAdapter pagerAdapter = new KwFragmentPagerAdapter(getChildFragmentManager(), createFragments());
        viewPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the page count, so with four tabs all four child fragments
        // stay alive while paging.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        indicator.bindViewPager(viewPager);
    }

    private List<BaseFragment> createFragments() {
        List<BaseFragment> fragmentList = new ArrayList<>();
        MusicListFragment downloadFragment = new MusicListFragment();
        downloadFragment.setDailyMode(true);
        RecentFragment recentFragment = new RecentFragment();
        MusicListFragment vinylFragment = new MusicListFragment();
        MusicListFragment fiftyOneFragment = new MusicListFragment();
        fragmentList.add(downloadFragment);
        fragmentList.add(recentFragment);
        if (showVinylTab) {
            fragmentList.add(vinylFragment);
        }
        if (show51Tab) {
            fragmentList.add(fiftyOneFragment);
        }
        // The loop runs over titles rather than fragmentList, so the two lists must be the same
        // length or get(i) throws.
        for (int i = 0; i < titles.size(); i++) {
            String title = titles.get(i);
            Bundle bundle = BaseFragment.buildArguments(title, SourceType.makeSourceTypeWithRoot(getSourceType()).appendChild(title));
            // The list type is set by position: tab 0 gets 1, tab 2 gets 20 and tab 3 gets 21. Tab
            // 1, the RecentFragment, gets no type key.
            if (i == 0) {
                bundle.putInt("key_musiclist_type", 1);
            } else if (i == 2) {
                bundle.putInt("key_musiclist_type", 20);
            } else if (i == 3) {
                bundle.putInt("key_musiclist_type", 21);
            }
            // Each child is then cast to LoadReportingFragment, so every fragment in the list must
            // be one or a ClassCastException follows.
            fragmentList.get(i).setArguments(bundle);
            ((LoadReportingFragment) fragmentList.get(i)).setPageListener(new LoadReportingFragment.PageListener() {
                @Override
                public void onScrollStateChanged(int position) {
                    // The small play bar is visible only while the child reports position 0. The
                    // null check covers layouts without that view.
                    if (playSmallLayout != null) {
                        if (position == 0) {
                            playSmallLayout.setVisibility(View.VISIBLE);
                        } else {
                            playSmallLayout.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
        return fragmentList;
    }


    public static void navigateToRecent(View view) {
        NavigationUtil.navigate(Navigation.findNavController(view), Uri.parse(CONTENT_URI));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_search) {
            SearchFragment.openSearch(v);
        } else if (id == R.id.tv_icon_back) {
            // The back icon pops this page off the navigation stack.
            Navigation.findNavController(v).popBackStack();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPlayStateChanged(boolean isDeep) {
        super.onPlayStateChanged(isDeep);
        // isDeep is the skin's deep mode, as passed from onViewCreated, and it picks the
        // background colour for the cached root view.
        if (isDeep) {
            ViewUtils.setBackgroundColor(SkinManager.getInstance().getColor(R.color.deep_background), getCachedView());
        } else {
            ViewUtils.setBackgroundColor(SkinManager.getInstance().getColor(R.color.main_background_color), getCachedView());
        }
        // The indicator is null until initViews runs, so an earlier callback only repaints the
        // background.
        if (indicator != null) {
            indicator.refreshSkin();
        }
    }
}
