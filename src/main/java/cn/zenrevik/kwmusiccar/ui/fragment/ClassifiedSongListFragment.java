/*
 * Shows one tab per category list carried in the navigation arguments, each tab backed by a
 * CategoryListFragment in a ViewPager. onViewCreated reads the SongListTypeDetailData argument
 * into categoryLists before initViews. initViews builds the tab names and the page fragments from
 * that same list in the same order, so tab i and page i describe the same category. Each page
 * selection, including a manual one for the first page, records the index and logs OPEN_PAGE under
 * a source-type path ending in that category's cursor. As in the sibling fragments, most methods
 * may defer to SwordProxy when their switch bit is set.
 */
package cn.zenrevik.kwmusiccar.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager.widget.ViewPager;

import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.quku.CategoryListInfo;
import cn.zenrevik.base.log.sevicelevel.ServiceLogger;
import cn.zenrevik.base.uilib.AutoSplitTextView;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.base.BaseFragment;
import cn.zenrevik.kwmusiccar.ui.base.KwFragmentPagerAdapter;
import cn.zenrevik.kwmusiccar.ui.bean.SongListTypeDetailData;
import cn.zenrevik.kwmusiccar.ui.indicator.KwIndicator;
import cn.zenrevik.statistics.SourceType;
import cn.zenrevik.mod.skin.SkinManager;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

import tabindicator.TabIndicatorAdapter;
import tabindicator.TabIndicatorFactory;

public class ClassifiedSongListFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    private KwIndicator indicator;
    private ViewPager viewPager;
    private KwFragmentPagerAdapter pagerAdapter;
    private FragmentManager fragmentManager;
    private TabIndicatorAdapter indicatorAdapter;

    private SongListTypeDetailData songListTypeDetail;
    private List<KwList<CategoryListInfo>> categoryLists;
    private View rootView;

    public ClassifiedSongListFragment() {
        setTopLayoutRes(R.layout.fragment_title);
        setContentLayoutRes(ScreenUtils.isPortraitByDefault() ? R.layout.fragment_song_list_type_detail_vertical :
                R.layout.fragment_song_list_type_detail);
    }

    /**
     * Switches the background and tab text colours between the deep and normal skins. The null
     * checks allow this to run before initViews has assigned the indicator fields; initViews calls
     * it again at its end so the new views get the current skin.
     */
    @Override
    public void onPlayStateChanged(boolean isDeep) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[312] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(isDeep, this, 2500).isSupported) {
            return;
        }
        super.onPlayStateChanged(isDeep);
        if (isDeep) {
            ViewUtils.setBackgroundColor(SkinManager.getInstance().getColor(R.color.deep_background), getCachedView());
        } else {
            ViewUtils.setBackgroundColor(SkinManager.getInstance().getColor(R
                    .color.main_background_color), getCachedView());
        }
        if (indicatorAdapter != null)
            indicatorAdapter.setTextColorRes(isDeep? R.color.deep_text : R.color.shallow_text);
        if (indicator != null)
            indicator.refreshSkin();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[304] >> 1 & 1) > 0
                && SwordProxy.proxyOneArg(savedInstanceState, this, 2434).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        NavController controller = NavHostFragment.findNavController(this);
    }

    @Override
    public void onDestroy() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[304] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 2439).isSupported) {
            return;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[306] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 2455).isSupported) {
            return;
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[305] >> 2 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{view, savedInstanceState}, this, 2443).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        rootView = getCachedView();
        // Has to run before initViews and onPageSelected, because both read categoryLists.
        songListTypeDetail = ClassifiedSongListFragmentArgs.fromBundle(getArguments()).getSongListTypeDetail();
        categoryLists = songListTypeDetail.getCategoryLists();
        // Only landscape layouts get the simple play-control view, tagged with this page's source
        // type.
        if (!ScreenUtils.isPortraitByDefault()) {
            initPlayControlViewSimple(view);
            getPlayControlView().setSourceType(getSourceType());
        }
        initViews(rootView);
        // Selects page 0 by hand so the first tab gets the same childIndex update and OPEN_PAGE
        // log as pages reached by swiping.
        onPageSelected(0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[311] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(position, this, 2493).isSupported) {
            return;
        }
        // Ignores positions past the end of categoryLists, and every position when the list is
        // null. A null entry still updates childIndex but logs nothing.
        if (categoryLists != null && position < categoryLists.size()) {
            childIndex = position;
            KwList<CategoryListInfo> categoryListInfo = categoryLists.get(position);
            if (categoryListInfo != null) {
                String cursor = SourceType.makeNoEmptyStr(categoryListInfo.getCursor());
                // The log path is the page's source type with the cursor appended as a child, the
                // same path createPageFragments gives that page's fragment.
                ServiceLogger.d(SourceType.makeSourceTypeWithRoot(getSourceType())
                                .appendChild(cursor).generatePath(),
                        "OPEN_PAGE");
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void initViews(View view) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[307] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(view, this, 2463).isSupported) {
            return;
        }
        LinearLayout mContentLayout = view.findViewById(R.id.ll_content);
        indicator = view.findViewById(R.id.indicator);

        viewPager = view.findViewById(R.id.viewpager);
        List<String> indicatorNames = new ArrayList<>();
        // Tab names are the raw cursors in list order; a null categoryLists yields an adapter with
        // no tabs.
        if (categoryLists != null) {
            for (int i = 0; i < categoryLists.size(); i++) {
                indicatorNames.add(categoryLists.get(i).getCursor());
            }
        }
        indicatorAdapter = TabIndicatorFactory.createAdapter(getContext(),
                indicatorNames);
        indicator.setAdapter(indicatorAdapter);

        indicator.setVisibility(View.VISIBLE);

        AutoSplitTextView textView = view.findViewById(R.id.text_title);
        textView.setText("");

        fragmentManager = getChildFragmentManager();
        // The adapter field outlives the view, so the page fragments are built only once per
        // fragment instance. Using getChildFragmentManager ties those pages to this fragment.
        if (pagerAdapter == null) {
            pagerAdapter = new KwFragmentPagerAdapter(fragmentManager, createPageFragments());
        }
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        // Keeps up to two pages on each side of the current one alive. For example, with page 3
        // selected, pages 1 to 5 stay created.
        viewPager.setOffscreenPageLimit(2);
        indicator.bindViewPager(viewPager);
        onPlayStateChanged(SkinManager.getInstance().isDeepMode());
    }

    /**
     * Builds one CategoryListFragment per category. Its arguments come from buildArguments, plus
     * the position under "index" and the category list itself under "list". The log tag uses the
     * raw cursor, while the arguments and source path use the form returned by makeNoEmptyStr.
     */
    private List<BaseFragment> createPageFragments() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[310] >> 1 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 2482);
            if (result.isSupported) {
                return (List<BaseFragment>) result.result;
            }
        }
        List<BaseFragment> fragments = new ArrayList<>();
        for (int i = 0; i < categoryLists.size(); i++) {
            CategoryListFragment categoryListFragment = new CategoryListFragment();
            categoryListFragment.setLogTag(categoryLists.get(i).getCursor());
            String cursor = SourceType.makeNoEmptyStr(categoryLists.get(i).getCursor());
            Bundle bundle = buildArguments(cursor, SourceType.makeSourceTypeWithRoot(getSourceType()).appendChild(cursor));
            bundle.putInt("index", i);
            bundle.putSerializable("list", categoryLists.get(i));
            categoryListFragment.setArguments(bundle);
            fragments.add(categoryListFragment);

        }
        return fragments;
    }

}
