/*
 * Shows one search's results in four tabs: songs, albums, MVs and audiobooks. Every tab gets a
 * copy of this page's arguments, with its own page name and source path written on top. The
 * ViewPager keeps all four tabs alive. Selecting a page stores its position in childIndex.
 */
package cn.zenrevik.kwmusiccar.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.base.BaseFragment;
import cn.zenrevik.kwmusiccar.ui.base.KwFragmentPagerAdapter;
import cn.zenrevik.kwmusiccar.ui.indicator.KwIndicator;
import cn.zenrevik.statistics.SourceType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pagecontrol.ChildFragmentHost;
import tabindicator.TabIndicatorAdapter;
import tabindicator.TabIndicatorFactory;

/**
 * The results of one search, in tabs: songs, albums, MVs and audiobooks. Every tab gets the
 * search's arguments (the keyword under "key", where it came from, whether to play at once).
 * Car page commands go to the tab shown.
 */
public class SearchResultFragment extends BaseFragment implements ChildFragmentHost {

    public SearchResultFragment() {
        setContentLayoutRes(R.layout.fragment_search_result);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The titles array needs at least four entries, because titles.get(i) runs for each page.
        List<String> titles = Arrays.asList(getResources().getStringArray(R.array.search_result_tabs));
        List<BaseFragment> pages = new ArrayList<>();
        pages.add(new SearchMusicResultFragment());
        pages.add(new SearchResultAlbumFragment());
        pages.add(new SearchMvResultFragment());
        pages.add(new BookSearchFragment());
        for (int i = 0; i < pages.size(); i++) {
            // A new bundle per tab keeps the per-tab name and path from overwriting each other.
            // With no arguments a tab still gets those two entries. The Bundle copy constructor
            // copies shallowly.
            Bundle args = getArguments() == null ? new Bundle() : new Bundle(getArguments());
            String title = titles.get(i);
            // Replaces any page name and path copied from this page's own arguments.
            args.putString("keyPageName", title);
            args.putSerializable("keyPagePath", SourceType.makeSourceTypeWithRoot(getSourceType()).appendChild(title));
            pages.get(i).setArguments(args);
        }
        KwIndicator indicator = view.findViewById(R.id.indicator);
        ViewPager viewPager = view.findViewById(R.id.viewpager);
        // Uses the vertical tab adapter when the device is portrait by default, and the horizontal
        // one otherwise.
        TabIndicatorAdapter tabAdapter = ScreenUtils.isPortraitByDefault()
                ? TabIndicatorFactory.createVerticalAdapter(getContext(), new ArrayList<>(titles))
                : TabIndicatorFactory.createAdapter(getContext(), new ArrayList<>(titles));
        indicator.setAdapter(tabAdapter);
        KwFragmentPagerAdapter adapter = new KwFragmentPagerAdapter(getChildFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        // A limit equal to the page count keeps every tab fragment alive across swipes.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // childIndex is declared elsewhere. Here it follows the tab on screen.
                childIndex = position;
            }
        });
        indicator.bindViewPager(viewPager);
    }

    @Override
    public String getPageType() {
        return "SearchResult";
    }
}
