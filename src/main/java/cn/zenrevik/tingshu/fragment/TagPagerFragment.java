/*
 * Shows a tag's child tags as a tab strip over a ViewPager whose pages are all built up front.
 * onCreate reads the tag info and the preselected tab and item from the arguments. onViewCreated
 * then builds the tab adapter and one TagListFragment per child tag. Finally it jumps the pager to
 * the preselected tab. Tab clicks move the pager, and page changes highlight and scroll the tab
 * strip.
 */
package cn.zenrevik.tingshu.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.bean.TSChildTagListInfo;
import cn.zenrevik.bean.TSTagInfo;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.base.BaseFragment;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.kwmusiccar.ui.base.KwFragmentPagerAdapter;
import cn.zenrevik.kwmusiccar.ui.base.LoadReportingFragment;
import cn.zenrevik.kwmusiccar.ui.view.KwLinearLayoutManager;
import cn.zenrevik.statistics.SourceType;
import cn.zenrevik.tingshu.adapter.TagListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 听书频道分类tag
 */

public class TagPagerFragment extends LoadReportingFragment {
    private RecyclerView tabBarView;
    private ViewPager viewPager;

    private TagListAdapter tabAdapter;
    private TSTagInfo tagInfo;
    /**
     * Index of the page opened first; it defaults to 0 when the key is absent.
     */
    private int selectedTabId;
    /**
     * Item position handed only to the page at selectedTabId; the other pages get 0.
     */
    private int selectedIndex;
    private List<TSChildTagListInfo> childTagList;


    public TagPagerFragment() {
        if (ScreenUtils.isPortraitByDefault()) {
            setContentLayoutRes(R.layout.fragment_child_artist_ver);
        } else {
            setContentLayoutRes(R.layout.fragment_child_artist);
        }
    }

    /**
     * Builds one page per child tag. With 3 tags, selectedTabId 1 and selectedIndex 5, the pages
     * receive "select" values 0, 5 and 0.
     */
    private List<BaseFragment> createFragments() {
        List<BaseFragment> fragments = new ArrayList<>();
        for (int i = 0; i < childTagList.size(); i++) {
            TagListFragment fragment = new TagListFragment();
            int pos = 0;
            if (i == selectedTabId) {
                pos = selectedIndex;
            }

            SourceType sourceType = SourceType.makeSourceTypeWithRoot(
                    getSourceType()).appendChild(childTagList.get(i).getName());
            // Each page uses its child tag name as both its log tag and the last segment of its
            // source path.
            Bundle bundle = BaseFragment.buildArguments(childTagList.get(i).getName(), sourceType);
            bundle.putSerializable("tsTagInfo", tagInfo);
            bundle.putSerializable("tSChildTagListInfo", childTagList.get(i));
            bundle.putInt("select", pos);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        return fragments;
    }

    @Override
    public void onFragmentPause() {
        Logger2.d("kuwolog", getClass().getSimpleName() + "@" + getLogTag() + " onFragmentPause");
        // Pulls focus onto the fragment's root view when it pauses.
        if (getView() != null) {
            getView().requestFocus();
        }
    }

    @Override
    public void onFragmentResume() {
        Logger2.d("kuwolog", getClass().getSimpleName() + "@" + getLogTag() + " onFragmentResume");
    }

    @Override
    public void onPlayStateChanged(boolean isDeep) {
        super.onPlayStateChanged(isDeep);
        if (null != tabAdapter) {
            tabAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            tagInfo = (TSTagInfo) bundle.getSerializable("tsTagInfo");
            selectedTabId = bundle.getInt("selectTabId");
            selectedIndex = bundle.getInt("selectIndex");
            // The list comes from tagInfo, and onViewCreated needs it, so the arguments must carry
            // "tsTagInfo".
            childTagList = tagInfo.getChildTagListInfos();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabBarView = view.findViewById(R.id.sliderBar);
        final LinearLayoutManager layoutManager = new KwLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        tabBarView.setLayoutManager(layoutManager);

        // The strip is hidden when there is at most one tag, since there is nothing to switch
        // between.
        if (childTagList.size() > 1) {
            tabBarView.setVisibility(View.VISIBLE);
        } else {
            tabBarView.setVisibility(View.GONE);
        }

        tabAdapter = new TagListAdapter(this, childTagList);
        tabBarView.setAdapter(tabAdapter);
        viewPager = view.findViewById(R.id.viewpager);
        List<BaseFragment> list = createFragments();
        // All pages exist before the adapter is set, so each page's arguments are fixed here.
        KwFragmentPagerAdapter pagerAdapter = new KwFragmentPagerAdapter(getChildFragmentManager(), list);
        viewPager.setAdapter(pagerAdapter);
        // Keeps two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int pos) {
                tabAdapter.setSelectedPosition(pos);
                if (null == tabBarView) {
                    return;
                }
                try {
                    // Scrolls by half the difference of the left edges of the visible children at
                    // offsets pos-top and bottom-pos; a missing child throws, and the strip then
                    // scrolls to the tab by position.
                    childIndex = pos;
                    int top = layoutManager.findFirstVisibleItemPosition();
                    int bottom = layoutManager.findLastVisibleItemPosition();
                    View firstChild = tabBarView.getChildAt(pos - top);
                    View lastChild = tabBarView.getChildAt(bottom - pos);
                    int firstLeft = firstChild.getLeft();
                    int lastLeft = lastChild.getLeft();
                    tabBarView.smoothScrollBy((firstLeft - lastLeft) / 2, 0);
                } catch (Exception e) {
                    if (null != tabBarView) {
                        tabBarView.smoothScrollToPosition(pos);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabAdapter.setListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter recyclerAdapter, int i) {
                // Selecting the page fires onPageSelected, which moves the highlight.
                viewPager.setCurrentItem(i);
            }
        });

        // Runs after the listener is attached, so the jump reaches onPageSelected and highlights
        // the matching tab.
        viewPager.setCurrentItem(selectedTabId);
    }

}
