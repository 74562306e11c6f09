/*
 * Shows a category screen as tabs over a ViewPager, with one ClassifyListFragment per ClassifyBean
 * loaded by TingShuClassifyPresenter2. onViewCreated attaches this view to the presenter, builds
 * the views and requests data. onListLoaded keeps the list, shares it through a ClassifyViewModel
 * taken from MainActivity, and builds the pager. Pages come from a state-keeping adapter whose
 * methods read the classifyBeans field on every call. The adapter's state is written in
 * onSaveInstanceState and read back in onViewStateRestored. onDestroy removes the activity-owned
 * observers of the shared list.
 */
package cn.zenrevik.tingshu.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager.widget.ViewPager;

import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.log.sevicelevel.ServiceLogger;
import cn.zenrevik.base.uilib.AutoSplitTextView;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.bean.ClassifyBean;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.MainActivity;
import cn.zenrevik.kwmusiccar.ui.StateView;
import cn.zenrevik.kwmusiccar.ui.base.BaseFragment;
import cn.zenrevik.kwmusiccar.ui.base.BaseOnlineListFragment;
import cn.zenrevik.kwmusiccar.ui.base.KwFragmentStatePagerAdapter;
import cn.zenrevik.kwmusiccar.ui.indicator.KwIndicator;
import cn.zenrevik.mod.skin.SkinManager;
import cn.zenrevik.mvp.presenter.TingShuClassifyPresenter2;
import cn.zenrevik.statistics.SourceType;
import app.callback2.ClassifyListListener;
import viewmodel.ClassifyViewModel;
import tabindicator.TabIndicatorAdapter;
import tabindicator.TabIndicatorFactory;

import java.util.ArrayList;
import java.util.List;

public class TingShuClassifyFragment extends BaseOnlineListFragment<ClassifyListListener,
        TingShuClassifyPresenter2, ClassifyBean> implements ClassifyListListener,
        ViewPager.OnPageChangeListener, StateView.RetryListener {
    private static final String TAG13 = "TingShuClassifyFragment";

    protected StateView stateView = null;
    private KwIndicator indicator;
    private ViewPager viewPager;
    private KwFragmentStatePagerAdapter pagerAdapter;
    private FragmentManager fragmentManager;
    private List<ClassifyBean> classifyBeans;
    /**
     * Obtained with MainActivity as the ViewModelProvider owner, so anything asking the same
     * activity gets the same instance. It stays null when the host is not a MainActivity.
     */
    private ClassifyViewModel classifyViewModel;

    public TingShuClassifyFragment() {
        if (ScreenUtils.isPortraitByDefault()) {
            setTopLayoutRes(R.layout.fragment_title_vertical);
            setContentLayoutRes(R.layout.fragment_tingshu_classify_detail_ver);
        } else {
            setTopLayoutRes(R.layout.fragment_title);
            setContentLayoutRes(R.layout.fragment_tingshu_classify_detail);
        }
    }

    /**
     * setupViewPager uses stateView, indicator and viewPager, so this must run before the list
     * arrives.
     */
    private void initViews(View rootView) {
        stateView = new StateView(rootView, this);
        indicator = rootView.findViewById(R.id.indicator);
        viewPager = rootView.findViewById(R.id.viewpager);
        AutoSplitTextView autoSplitTextView = rootView.findViewById(R.id.text_title);
        autoSplitTextView.setText("听书");
        //初始化皮肤
        onPlayStateChanged(SkinManager.getInstance().isDeepSkin());
    }

    /**
     * Runs on each list load. The indicator always gets fresh tab names. The adapter is created
     * only once, but because its two methods read classifyBeans each time, it serves whatever list
     * was stored last.
     */
    private void setupViewPager() {
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < classifyBeans.size(); i++) {
            tabs.add(classifyBeans.get(i).name);
        }
        TabIndicatorAdapter adapter = TabIndicatorFactory.createAdapter(getContext(), tabs, (int) getResources().getDimension(R.dimen.x25));
        indicator.setAdapter(adapter);
        indicator.setVisibility(View.VISIBLE);
        fragmentManager = getChildFragmentManager();
        if (pagerAdapter == null) {
            pagerAdapter = new KwFragmentStatePagerAdapter(fragmentManager) {
                @Override
                public BaseFragment createFragment(int position) {
                    ClassifyBean classifyBean = classifyBeans.get(position);
                    String tagLogKey = SourceType.makeNoEmptyStr(classifyBean.name);
                    return ClassifyListFragment.newInstance(tagLogKey,
                            SourceType.makeSourceTypeWithRoot(TingShuClassifyFragment.this.getSourceType()).appendChild(tagLogKey), position,
                            classifyBean);
                }

                @Override
                public int getCount() {
                    return classifyBeans.size();
                }
            };

        }
        viewPager.setAdapter(pagerAdapter);
        // Removing the listener before adding it keeps this fragment registered once across
        // repeated list loads.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        viewPager.setOffscreenPageLimit(2);
        indicator.bindViewPager(viewPager);
        stateView.hideState();
    }

    @Override
    public void onCountChanged(int errorCode) {
        stateView.showDefaultServerError();
    }

    /**
     * 重试回调
     */
    @Override
    public void onRetry() {

    }

    /**
     * Colours the cached root view. indicator is null until initViews assigns it, hence the check.
     */
    @Override
    public void onPlayStateChanged(boolean isDeep) {
        super.onPlayStateChanged(isDeep);
        if (isDeep) {
            ViewUtils.setBackgroundColor(SkinManager.getInstance().getColor(R.color.deep_background), getCachedView());
        } else {
            ViewUtils.setBackgroundColor(SkinManager.getInstance().getColor(R.color.main_background_color), getCachedView());
        }
        if (indicator != null) {
            indicator.refreshSkin();
        }
    }

    /**
     * The view model, when present, gets the new items before the pager is rebuilt from them. Both
     * therefore hold the same list.
     */
    @Override
    public void onListLoaded(KwList<ClassifyBean> classifyBeanKwList) {
        super.onListLoaded(classifyBeanKwList);
        Logger2.log(TAG13, hashCode() + "onSuccess");
        classifyBeans = classifyBeanKwList.getItems();
        if (classifyViewModel != null) {
            classifyViewModel.setClassifyList(classifyBeans);
        }
        setupViewPager();
    }


    @Override
    public void onRefreshed() {
        stateView.showLoading();
    }

    @Override
    public TingShuClassifyPresenter2 createPresenter() {
        return new TingShuClassifyPresenter2();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The returned controller is not used. The call throws IllegalStateException when this
        // fragment has no NavController.
        NavHostFragment.findNavController(this);
        // Falls back to MainActivity.getActivity() when the fragment is detached. Any other
        // activity type leaves classifyViewModel null, which onListLoaded and onDestroy both
        // check.
        FragmentActivity activity;
        if (getActivity() != null) {
            activity = getActivity();
        } else {
            activity = MainActivity.getActivity();
        }
        if (activity instanceof MainActivity) {
            classifyViewModel = new ViewModelProvider((MainActivity) activity).get(ClassifyViewModel.class);
        }
        Logger2.log(TAG13, " m:onCreate classifyListViewModel:" + classifyViewModel);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // getActivity() may be null by now, so this uses the same MainActivity fallback as
        // onCreate. Observers of the shared list are removed with the activity as owner.
        FragmentActivity activity;
        if (getActivity() != null) {
            activity = getActivity();
        } else {
            activity = MainActivity.getActivity();
        }
        if (activity != null && classifyViewModel != null) {
            classifyViewModel.getClassifyList().removeObservers(activity);
        }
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
     * screen's source type plus the category name, skipping out-of-range positions and null
     * entries.
     */
    @Override
    public void onPageSelected(int position) {
        this.childIndex = position;
        //上报打点
        if (classifyBeans != null && position < classifyBeans.size()) {
            ClassifyBean classifyBean = classifyBeans.get(position);
            if (classifyBean != null) {
                String tagLog = SourceType.makeNoEmptyStr(classifyBean.name);
                ServiceLogger.log(SourceType.makeSourceTypeWithRoot(getSourceType())
                        .appendChild(tagLog).generatePath(), "OPEN_PAGE");
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * onSaveInstanceState保存现场
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The adapter is made in setupViewPager, so no page state is written before the first list
        // load.
        KwFragmentStatePagerAdapter pagerAdapter = getPagerAdapter();
        if (pagerAdapter != null) {
            pagerAdapter.writeStateBundle(outState);
        }
    }

    /**
     * attachView comes before requestData so the presenter's replies have a view to reach.
     * initViews comes before it too, so the state view and pager exist when they do.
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
        Logger2.log(TAG13, hashCode() + "onViewCreated");
    }

    /**
     * Runs after onViewCreated. Saved page state is handed back only if setupViewPager has already
     * created the adapter.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        KwFragmentStatePagerAdapter pagerAdapter = getPagerAdapter();
        if (pagerAdapter != null) {
            pagerAdapter.readStateBundle(savedInstanceState);
        }
    }

    @Override
    public String getPageType() {
        return "TingshuClassify";
    }

    /**
     * Returns null until the first list load.
     */
    public KwFragmentStatePagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }
}
