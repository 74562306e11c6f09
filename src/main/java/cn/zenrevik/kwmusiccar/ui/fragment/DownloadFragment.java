/*
 * Builds a three-tab downloads page: a title bar with a back button, a tab indicator and a
 * ViewPager. The pager holds a song list, the downloaded books and the downloading chapters. Each
 * tab gets its own arguments: its title as page name, this page's source path extended by that
 * title, and list type 12. Selecting a page stores its position in childIndex. After setup the
 * page calls onPlayStateChanged once with the skin's deep flag.
 */
package cn.zenrevik.kwmusiccar.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager.widget.ViewPager;

import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.base.BaseFragment;
import cn.zenrevik.kwmusiccar.ui.base.KwFragmentPagerAdapter;
import cn.zenrevik.kwmusiccar.ui.indicator.KwIndicator;
import cn.zenrevik.mod.skin.SkinManager;
import cn.zenrevik.statistics.SourceType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pagecontrol.ChildFragmentHost;
import tabindicator.TabIndicatorAdapter;
import tabindicator.TabIndicatorFactory;

/**
 * My downloads, in tabs: the downloaded songs (list type 12), the downloaded audiobooks and the
 * audiobook chapters still downloading.
 */
public class DownloadFragment extends BaseFragment implements ChildFragmentHost {

    /**
     * Put into every tab's arguments under MusicListFragment.listTypeKey.
     */
    private static final int LIST_TYPE_DOWNLOADED = 12;

    public DownloadFragment() {
        setTopLayoutRes(R.layout.fragment_title);
        setContentLayoutRes(R.layout.fragment_download);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.text_title)).setText(getPageName());
        view.findViewById(R.id.tv_icon_back).setOnClickListener(v -> NavHostFragment.findNavController(this).popBackStack());
        // The string array needs at least as many entries as there are pages, because
        // titles.get(i) runs for each of the three. A shorter array throws
        // IndexOutOfBoundsException.
        List<String> titles = Arrays.asList(getResources().getStringArray(R.array.download_tabs));
        List<BaseFragment> pages = new ArrayList<>();
        pages.add(new MusicListFragment());
        pages.add(new DownloadedBookFragment());
        pages.add(new CtDownloadingFragment());
        for (int i = 0; i < pages.size(); i++) {
            String title = titles.get(i);
            // A new bundle is built per tab, so every tab has its own name and path.
            Bundle args = BaseFragment.buildArguments(title, SourceType.makeSourceTypeWithRoot(getSourceType()).appendChild(title));
            args.putInt(MusicListFragment.listTypeKey, LIST_TYPE_DOWNLOADED);
            pages.get(i).setArguments(args);
        }
        KwIndicator indicator = view.findViewById(R.id.indicator);
        ViewPager viewPager = view.findViewById(R.id.viewpager);
        // Uses the vertical tab adapter when the device is portrait by default, and the horizontal
        // one otherwise, with the same titles.
        TabIndicatorAdapter tabAdapter = ScreenUtils.isPortraitByDefault()
                ? TabIndicatorFactory.createVerticalAdapter(getContext(), new ArrayList<>(titles))
                : TabIndicatorFactory.createAdapter(getContext(), new ArrayList<>(titles));
        indicator.setAdapter(tabAdapter);
        KwFragmentPagerAdapter adapter = new KwFragmentPagerAdapter(getChildFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        // A limit equal to the page count keeps all three tab fragments alive instead of
        // recreating them while swiping.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // childIndex is declared elsewhere. Here it follows the tab on screen.
                childIndex = position;
            }
        });
        indicator.bindViewPager(viewPager);
        onPlayStateChanged(SkinManager.getInstance().isDeepSkin());
    }

    @Override
    public String getPageType() {
        return "Download";
    }
}
