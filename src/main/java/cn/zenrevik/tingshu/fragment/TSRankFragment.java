/*
 * Shows a ranking screen as a row of tabs over a ViewPager, with one TagPagerFragment per
 * top-level tag. onCreate reads the requested index and child-tag id from the navigation
 * arguments. onViewCreated then attaches this view to TSRankPresenter, builds the views and
 * requests data. The presenter replies through the TagListener callbacks: onTagsLoaded builds the
 * pager, onRefreshed shows loading and onCountChanged shows an error. findSelectedTab turns the
 * requested child-tag id into the tab to open, and every page receives that choice in its
 * arguments.
 */
package cn.zenrevik.tingshu.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager.widget.ViewPager;

import cn.zenrevik.base.uilib.AutoSplitTextView;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.base.log.sevicelevel.ServiceLogger;
import cn.zenrevik.bean.TSChildTagListInfo;
import cn.zenrevik.bean.TSTagInfo;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.StateView;
import cn.zenrevik.kwmusiccar.ui.base.BaseFragment;
import cn.zenrevik.kwmusiccar.ui.base.BaseListFragment;
import cn.zenrevik.kwmusiccar.ui.base.KwFragmentPagerAdapter;
import cn.zenrevik.kwmusiccar.ui.indicator.KwIndicator;
import cn.zenrevik.mod.skin.SkinManager;
import cn.zenrevik.mvp.presenter.TSRankPresenter;
import cn.zenrevik.statistics.SourceType;
import app.callback2.TagListener;
import tabindicator.TabIndicatorAdapter;
import tabindicator.TabIndicatorFactory;

import java.util.ArrayList;
import java.util.List;

public class TSRankFragment extends BaseListFragment<TagListener, TSRankPresenter> implements TagListener, ViewPager.OnPageChangeListener, StateView.RetryListener {
    private View contentLayout;
    private KwIndicator indicator;
    private ViewPager viewPager;
    private KwFragmentPagerAdapter pagerAdapter;
    private FragmentManager fragmentManager;
    protected StateView stateView = null;
    private List<TSTagInfo> tagInfos;
    /**
     * selectIndex is passed to every page unchanged. selectTabId starts as a child-tag id from the
     * arguments, and findSelectedTab replaces it with that child's position inside its tab.
     */
    private int selectIndex;
    private int selectTabId;
    /**
     * This is the tab the pager opens on. It stays 0 when the requested child-tag id matches no
     * child.
     */
    private int selectedPosition = 0;

    /**
     * Picks the title and content layouts from the device's default orientation before any view
     * exists.
     */
    public TSRankFragment() {
        if (ScreenUtils.isPortraitByDefault()) {
            setTopLayoutRes(R.layout.fragment_title_vertical);
            setContentLayoutRes(R.layout.fragment_tingshu_classify_detail_ver);
        } else {
            setTopLayoutRes(R.layout.fragment_title);
            setContentLayoutRes(R.layout.fragment_tingshu_classify_detail);
        }
    }

    /**
     * setupViewPager uses stateView, indicator and viewPager, so this must run before tags arrive.
     * contentLayout is assigned before the skin call because onPlayStateChanged colours it.
     */
    private void initViews(View rootView) {
        stateView = new StateView(rootView, this);
        contentLayout = rootView.findViewById(R.id.ll_content);
        indicator = rootView.findViewById(R.id.indicator);
        viewPager = rootView.findViewById(R.id.viewpager);

        AutoSplitTextView autoSplitTextView = rootView.findViewById(R.id.text_title);
        autoSplitTextView.setText("听书排行榜");

        //初始化皮肤
        onPlayStateChanged(SkinManager.getInstance().isDeepSkin());
    }

    /**
     * findSelectedTab runs first so that selectedPosition is ready for setCurrentItem and
     * selectTabId is already an index when it is copied into the page arguments. The adapter and
     * its fragments are built only on the first call, and later calls reuse them.
     */
    private void setupViewPager() {
        findSelectedTab();
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < tagInfos.size(); i++) {
            tags.add(tagInfos.get(i).getName());
        }
        TabIndicatorAdapter adapter = TabIndicatorFactory.createAdapter(getContext(), tags, (int) getResources().getDimension(R.dimen.x25));
        indicator.setAdapter(adapter);
        indicator.setVisibility(View.VISIBLE);
        fragmentManager = getChildFragmentManager();
        if (pagerAdapter == null) {
            pagerAdapter = new KwFragmentPagerAdapter(fragmentManager, createTabFragments());
        }
        viewPager.setAdapter(pagerAdapter);
        // Removing the listener before adding it keeps this fragment registered once when the
        // pager is set up again.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(selectedPosition);
        indicator.bindViewPager(viewPager);
        stateView.hideState();
    }

    /**
     * 创建Fragment
     */
    private List<BaseFragment> createTabFragments() {
        // Builds one page per tag, in tag order, so page i matches tab i. The page's source path
        // is this screen's source type with the tag name appended.
        List<BaseFragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < tagInfos.size(); i++) {
            TagPagerFragment fragment = new TagPagerFragment();
            //logTag
            fragment.setLogTag(tagInfos.get(i).getName());
            //路由
            String tagLogKey = SourceType.makeNoEmptyStr(tagInfos.get(i).getName());
            Bundle bundle = BaseFragment.buildArguments(tagLogKey, SourceType.makeSourceTypeWithRoot(getSourceType()).appendChild(tagLogKey));
            bundle.putInt("index", i);
            bundle.putSerializable("tsTagInfo", tagInfos.get(i));
            bundle.putInt("selectTabId", selectTabId);
            bundle.putInt("selectIndex", selectIndex);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
        return fragmentList;
    }

    /**
     * Scans the tabs in order and stops at the first child whose id equals selectTabId. Example:
     * tabs with child ids [5, 7] and [9, 12], with selectTabId 12, give selectedPosition 1 and
     * selectTabId 1. Tabs with null or empty child lists are skipped, and when nothing matches
     * both fields keep their values.
     */
    private void findSelectedTab() {
        if (tagInfos == null || tagInfos.size() <= 0) {
            return;
        }
        for (int i = 0; i < tagInfos.size(); i++) {
            List<TSChildTagListInfo> childTagListInfos = tagInfos.get(i).getChildTagListInfos();
            if (childTagListInfos == null || childTagListInfos.size() <= 0) {
                continue;
            }
            for (int j = 0; j < childTagListInfos.size(); j++) {
                if (childTagListInfos.get(j).getId() == selectTabId) {
                    selectedPosition = i;
                    selectTabId = j;
                    return;
                }
            }
        }
    }

    @Override
    public void onCountChanged(int errorCode) {
        // Shows the server error whatever the errorCode is.
        stateView.showDefaultServerError();
    }

    @Override
    public void onRetry() {

    }

    /**
     * initViews calls this with the current skin after contentLayout is set. indicator is null
     * until initViews assigns it, hence the check.
     */
    @Override
    public void onPlayStateChanged(boolean isDeep) {
        super.onPlayStateChanged(isDeep);
        if (isDeep) {
            ViewUtils.setBackgroundColor(SkinManager.getInstance().getColor(R.color.deep_background), contentLayout);
        } else {
            ViewUtils.setBackgroundColor(SkinManager.getInstance().getColor(R.color.main_background_color), contentLayout);
        }
        if (indicator != null) {
            indicator.refreshSkin();
        }
    }

    @Override
    public void onTagsLoaded(List<TSTagInfo> tags) {
        tagInfos = tags;
        setupViewPager();
    }

    @Override
    public void onRefreshed() {
        stateView.showLoading();
    }

    @Override
    public TSRankPresenter createPresenter() {
        return new TSRankPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectIndex = RankFragmentArgs.fromBundle(getArguments()).getIndex();
        selectTabId = RankFragmentArgs.fromBundle(getArguments()).getSelectTabId();
        // The returned controller is not used. The call throws IllegalStateException when this
        // fragment has no NavController.
        NavHostFragment.findNavController(this);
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
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Records the visible tab in the inherited childIndex. It then logs OPEN_PAGE under this
     * screen's source type plus the tag name, skipping out-of-range positions and null entries.
     */
    @Override
    public void onPageSelected(int position) {
        this.childIndex = position;
        //上报打点
        if (tagInfos != null && position < tagInfos.size()) {
            TSTagInfo tagInfo = tagInfos.get(position);
            if (tagInfo != null) {
                String tagLog = SourceType.makeNoEmptyStr(tagInfo.getName());
                ServiceLogger.log(SourceType.makeSourceTypeWithRoot(getSourceType())
                        .appendChild(tagLog).generatePath(), "OPEN_PAGE");
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * attachView comes before requestData so the presenter's replies have a view to reach.
     * initViews also comes first so the state view and pager exist when those replies arrive.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!ScreenUtils.isPortraitByDefault()) {
            initPlayControlViewSimple(view);
            getPlayControlView().setSourceType(getSourceType());
        }
        presenter.attachView(this);
        initViews(view);
        presenter.requestData();
    }
}
