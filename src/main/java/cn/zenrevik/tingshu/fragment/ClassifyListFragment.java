/*
 * Shows a category's subcategories as a horizontal tab strip above a ViewPager with one detail
 * page per subcategory. newInstance supplies the category bean and its subcategory list.
 * onViewCreated reads the "index" argument, any saved pager state and the two views.
 * onActivityCreated then observes an activity-scoped ClassifyViewModel. Each emission can swap in
 * the entry at that index and calls initViews, which builds the tab and pager adapters once per
 * view. Tab clicks move the pager, and page changes highlight and scroll the tab strip.
 * onSaveInstanceState stores the pager state under "ChildState" for the next restoreState.
 */
package cn.zenrevik.tingshu.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.bean.ClassifyBean;
import cn.zenrevik.bean.SubClassifyBean;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.MainActivity;
import cn.zenrevik.kwmusiccar.ui.base.BaseFragment;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.kwmusiccar.ui.base.KwFragmentStatePagerAdapter;
import cn.zenrevik.kwmusiccar.ui.base.LoadReportingFragment;
import cn.zenrevik.kwmusiccar.ui.view.KwLinearLayoutManager;
import cn.zenrevik.statistics.SourceType;
import cn.zenrevik.tingshu.adapter.SubClassifyAdapter;
import viewmodel.ClassifyViewModel;
import loader.LibraryLoader;

import java.util.List;

/**
 * 听书频道分类列表Fragment
 */

public class ClassifyListFragment extends LoadReportingFragment {
    private static final String TAG = "ClassifyListFragment";

    static {
        LibraryLoader.load("", "");
    }

    /**
     * Stays -1 until onViewCreated reads "index", and -1 fails the observer's range check, so the
     * list from newInstance is kept until then.
     */
    private int selectedIndex = -1;
    private RecyclerView sliderBarView;
    private ViewPager viewPager;
    /**
     * Set only from a saved bundle, and fed to the pager adapter's restoreState before the adapter
     * is attached.
     */
    private Parcelable savedPagerState = null;

    private KwFragmentStatePagerAdapter pagerAdapter;
    private SubClassifyAdapter tabAdapter;
    private List<SubClassifyBean> subClassifyList;
    private ClassifyBean classifyBean;
    private ClassifyViewModel viewModel;
    /**
     * Replaces the bean and list only when selectedIndex lies inside the emitted list. For
     * example, index 3 with a 2-item list keeps the earlier list. initViews runs either way.
     */
    private final Observer<List<ClassifyBean>> classifyObserver = new Observer<List<ClassifyBean>>() {
        @Override
        public void onChanged(List<ClassifyBean> classifyBeanList) {

            if (classifyBeanList != null && selectedIndex >= 0 && selectedIndex < classifyBeanList.size()) {
                classifyBean = classifyBeanList.get(selectedIndex);
                subClassifyList = classifyBean.subClassifyBeanList;
            }
            initViews();
        }
    };

    public ClassifyListFragment() {
        // The content layout is chosen once, from the default screen orientation.
        if (ScreenUtils.isPortraitByDefault()) {
            setContentLayoutRes(R.layout.fragment_child_artist_ver);
        } else {
            setContentLayoutRes(R.layout.fragment_child_artist);
        }
    }


    private void initViews() {
        // After the first build for a view, later emissions leave the built adapters as they are;
        // onDestroyView clears the flag.
        if(contentInitialized)return;
        contentInitialized=true;
        final LinearLayoutManager layoutManager = new KwLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        sliderBarView.setLayoutManager(layoutManager);

        tabAdapter = new SubClassifyAdapter(this, subClassifyList);
        sliderBarView.setAdapter(tabAdapter);
        // Pages are created on demand; getCount and createFragment both read subClassifyList, so
        // it must be non-null when initViews runs.
        pagerAdapter = new KwFragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public BaseFragment createFragment(int position) {
                SubClassifyBean item = subClassifyList.get(position);
                // The page's source type is this fragment's source path with the subcategory name
                // appended.
                SourceType sourceType = SourceType.makeSourceTypeWithRoot(
                        getSourceType()).appendChild(item.className);
                return TingShuClassifyListChildDetailFragment.newInstance(
                        item.className, selectedIndex, position, sourceType, item);
            }

            @Override
            public int getCount() {
                return subClassifyList.size();
            }

        };
        // Restoring before setAdapter lets the pager reuse saved child pages; a failure is only
        // logged and the pager starts without that state.
        try {
            pagerAdapter.restoreState(savedPagerState, getClass().getClassLoader());
        } catch (Exception e) {
            Logger2.e(TAG, "restore viewpager state exception " + e.getMessage());
        }
        viewPager.setAdapter(pagerAdapter);
        // Keeps two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);
        // Syncs the tab highlight with the pager's current item, which can differ from 0 after a
        // restore.
        tabAdapter.setSelectedPosition(viewPager.getCurrentItem());
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int pos) {
                tabAdapter.setSelectedPosition(pos);
                if (null == sliderBarView) {
                    return;
                }
                try {
                    // Stores the selected page in the inherited childIndex field.
                    childIndex = pos;
                    int top = layoutManager.findFirstVisibleItemPosition();
                    int bottom = layoutManager.findLastVisibleItemPosition();
                    // Uses the visible children at offsets pos-top and bottom-pos, then scrolls by
                    // half the difference of their left edges. With lefts 300 and 100, it scrolls
                    // 100 px right.
                    View firstChild = sliderBarView.getChildAt(pos - top);
                    View lastChild = sliderBarView.getChildAt(bottom - pos);
                    int firstLeft = firstChild.getLeft();
                    int lastLeft = lastChild.getLeft();
                    sliderBarView.smoothScrollBy((firstLeft - lastLeft) / 2, 0);
                } catch (Exception e) {
                    if (null != sliderBarView) {
                        sliderBarView.smoothScrollToPosition(pos);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabAdapter.setListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, int position) {
                // Changing the page also fires onPageSelected, which updates the highlight.
                viewPager.setCurrentItem(position);
            }
        });
    }


    /**
     * The bean goes into fields, not the arguments bundle, so a fragment rebuilt from arguments
     * alone gets its list only from the observer.
     */
    public static ClassifyListFragment newInstance(String logTag, SourceType sourceType,
                                                   int index, ClassifyBean classifyBean) {

        ClassifyListFragment fragment = new ClassifyListFragment();
        Bundle bundle = BaseFragment.buildArguments(logTag, sourceType);
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        fragment.classifyBean = classifyBean;
        fragment.subClassifyList = classifyBean.subClassifyBeanList;

        return fragment;
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        Logger2.d("", getClass().getSimpleName() + "@" + getLogTag() + " onFragmentPause");
        // Pulls focus onto the fragment's root view when it pauses.
        if (getView() != null) {
            getView().requestFocus();
        }
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        Logger2.d("", getClass().getSimpleName() + "@" + getLogTag() + " onFragmentResume");
    }

    @Override
    public void onPlayStateChanged(boolean isDeep) {
        super.onPlayStateChanged(isDeep);
        // tabAdapter is null between onDestroyView and the next initViews.
        if (null != tabAdapter) {
            tabAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFragmentFirstVisible(Bundle savedInstanceState) {
        super.onFragmentFirstVisible(savedInstanceState);
    }



    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity;
        // Falls back to MainActivity's static accessor when detached. It observes only for a
        // MainActivity, and the ViewModel is scoped to that activity, so it is shared with its
        // other fragments.
        if (getActivity() != null) {
            activity = getActivity();
        } else {
            activity = MainActivity.getActivity();
        }
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            viewModel = new ViewModelProvider(mainActivity).get(ClassifyViewModel.class);
            // The observation is tied to the view lifecycle, so it stops when the view is
            // destroyed.
            viewModel.getClassifyList().observe(getViewLifecycleOwner(), classifyObserver);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewModel != null) {
            viewModel.getClassifyList().removeObserver(classifyObserver);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clearing the flag lets a new view be rebuilt by the next emission. pagerAdapter is kept,
        // so onSaveInstanceState still has state to save.
        if (tabAdapter != null) {
            tabAdapter = null;
        }
        contentInitialized = false;

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The adapter is null until initViews has run, and then nothing is saved.
        KwFragmentStatePagerAdapter adapter = getPagerAdapter();
        if (adapter != null) {
            Parcelable childState = adapter.saveState();
            outState.putParcelable("ChildState", childState);
        }
    }

    boolean contentInitialized=false;

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            savedPagerState = savedInstanceState.getParcelable("ChildState");
        }
        Bundle args = getArguments();
        if (null != args) {
            // getInt yields 0 when the argument is present but has no "index" key.
            selectedIndex = args.getInt("index");
        }
        sliderBarView = view.findViewById(R.id.sliderBar);
        viewPager = view.findViewById(R.id.viewpager);
    }

    /**
     * Returns null before the first initViews.
     */
    public KwFragmentStatePagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }
}
