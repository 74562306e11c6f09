/*
 * Shows a paged grid of books for one sub-category and opens a book's detail page when an item is
 * tapped. onViewCreated reads the parent and child indexes from the arguments and builds the
 * views. When the activity-scoped classify list emits, the fragment picks the matching
 * SubClassifyBean and then wires the recycler, refresh layout and presenter. Pull-to-refresh,
 * load-more and retry all go through loadData, which asks the presenter for one page of pageSize
 * items. Successful pages come back through onListLoaded, which appends them to the shared books
 * list, and failures come back through onCountChanged. Most methods first check a switch array and
 * a proxy, and return early when the proxy reports the call as handled.
 */
package cn.zenrevik.tingshu.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.callback2.BookListListener;

import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.log.sevicelevel.ServiceLogger;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.bean.BookBean;
import cn.zenrevik.bean.ClassifyBean;
import cn.zenrevik.bean.SubClassifyBean;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.MainActivity;
import cn.zenrevik.kwmusiccar.ui.StateView;
import cn.zenrevik.kwmusiccar.ui.base.BaseFragment;
import cn.zenrevik.kwmusiccar.ui.base.BaseOnlineListFragment;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.kwmusiccar.ui.view.CommonScrollBar;
import cn.zenrevik.kwmusiccar.ui.view.KwGridLayoutManager;
import cn.zenrevik.kwmusiccar.ui.view.refresh.CommonRefreshLayout;
import cn.zenrevik.kwmusiccar.ui.view.refresh.RefreshListener;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;
import cn.zenrevik.kwmusiccar.util.ToastUtil;
import cn.zenrevik.mvp.presenter.TingShuClassifyPresenter;
import cn.zenrevik.statistics.SourceType;
import cn.zenrevik.tingshu.adapter.ArtistAdapter;
import cn.zenrevik.mvp.presenter.BasePresenter;
import viewmodel.ClassifyViewModel;

import app.ui.decoration.TopLeftSpacingDecoration;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

public class TingShuClassifyListChildDetailFragment extends BaseOnlineListFragment<BookListListener, TingShuClassifyPresenter, BookBean> implements BookListListener, StateView.RetryListener {

    /**
     * Argument key for the parent category index. The child index is stored under the literal key
     * "index".
     */
    public static final String PARENT_INDEX = "parentIndex";
    private static final String TAG15 = "TingShuClassifyListChildDetailFragment";

    /**
     * Positions into the classify list and into its sub-list. They stay -1 until onViewCreated
     * reads them, and -1 fails the range checks in classifyObserver, so the current
     * subClassifyBean is kept.
     */
    private int index = -1;
    private int parentIndex = -1;


    private ArtistAdapter adapter;
    /**
     * Set either directly by newInstance or by classifyObserver from the view model. loadData
     * passes it to the presenter as it is.
     */
    private SubClassifyBean subClassifyBean;

    private CommonRefreshLayout refreshLayout;
    private CommonScrollBar scrollBar;
    private StateView stateLayoutHelper;
    private RecyclerView recyclerView;
    /**
     * Holds every page loaded so far. It is cleared on refresh and handed whole to the adapter
     * after each non-empty page.
     */
    private List<BookBean> books = new ArrayList<>();
    /**
     * Page size sent to the presenter. A page with fewer items than this is treated as the last
     * one and turns load-more off.
     */
    private int pageSize = 24;
    /**
     * Lets initRecycler wire the list only once per view, even though the observer can fire many
     * times. onDestroyView resets it so that a recreated view is wired again.
     */
    boolean layoutInitialized = false;

    private NavController navController;
    private ClassifyViewModel classifyViewModel;

    public TingShuClassifyListChildDetailFragment() {
        setContentLayoutRes(R.layout.only_recycleview);
    }

    /**
     * Connects the refresh layout to the scroll bar and routes both gestures into loadData. It is
     * called only from initRecycler, after onViewCreated has found the views.
     */
    private void initRefresh() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[881] >> 3) & 1) > 0 && SwordProxy.proxyOneArg(null, this, 7052).isSupported) {
            return;
        }
        refreshLayout.init();
        refreshLayout.setScrollBar(scrollBar);
        refreshLayout.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && ((switches1[866] >> 2) & 1) > 0 && SwordProxy.proxyOneArg(null, this, 6931).isSupported) {
                    return;
                }
                // Passing true clears books and starts paging over.
                loadData(true);
            }


            @Override
            public void onLoadMore() {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && ((switches1[867] >> 0) & 1) > 0 && SwordProxy.proxyOneArg(null, this, 6937).isSupported) {
                    return;
                }
                // Passing false keeps books so the next page is appended.
                loadData(false);
            }


        });
    }

    private void initRecycler() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[879] >> 2) & 1) > 0 && SwordProxy.proxyOneArg(null, this, 7035).isSupported) {
            return;
        }
        if (layoutInitialized)
            return;
        layoutInitialized = true;
        // Uses three columns when the screen is portrait by default and four otherwise. The
        // spacing decoration gets the same count so that gaps line up with the columns.
        KwGridLayoutManager gridLayoutManager = new KwGridLayoutManager(getContext(), ScreenUtils.isPortraitByDefault() ?
                3 : 4, RecyclerView.VERTICAL, false);
        TopLeftSpacingDecoration topLeftSpacingDecoration = new TopLeftSpacingDecoration(ScreenUtils.isPortraitByDefault() ?
                3 : 4, (int) getResources().getDimension(R.dimen.x29), true);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(topLeftSpacingDecoration);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, int position) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && ((switches1[864] >> 4) & 1) > 0) {
                    SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{adapter, position}, this, 6917);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }
                // Appends the tapped book's name to this page's source type. That path and the
                // BookBean go into the bundle for the album detail destination, and the same path
                // is then reported as a page open.
                BookBean bookBean = (BookBean) adapter.getItem(position);
                String clickName = SourceType.makeNoEmptyStr(bookBean.mName);
                SourceType curSourceType = SourceType.makeSourceTypeWithRoot(getSourceType()).appendChild(clickName);
                Bundle bookDetailBundle = BaseFragment.buildArguments(clickName, curSourceType);
                bookDetailBundle.putParcelable("bookBean", bookBean);
                NavigationUtil.navigate(navController,
                        R.id.action_tingShuClassifyFragment_to_tingShuAlbumDetailFragment, bookDetailBundle, R.id.tingShuClassifyFragment);
                ServiceLogger.report(curSourceType.generatePath(), "OPEN_PAGE");
            }
        });
        // The refresh callbacks and the presenter's view are set up only once the adapter and
        // layout manager are in place.
        initRefresh();
        presenter.attachView(this);
    }

    /**
     * Puts the tag and source type into the arguments through BaseFragment.buildArguments, and
     * adds both indexes. subClassifyBean is kept only in the field, not in the arguments, so a
     * fragment the system re-creates through the no-arg constructor starts with it null until
     * classifyObserver supplies one.
     */
    public static TingShuClassifyListChildDetailFragment newInstance(String tag, int parentIndex, int index,
                                                                     SourceType sourceType, SubClassifyBean subClassifyBean) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[873] >> 6) & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{tag, parentIndex, index, sourceType, subClassifyBean}, null, 6991);
            if (proxyResult.isSupported) {
                return (TingShuClassifyListChildDetailFragment) proxyResult.result;
            }
        }
        TingShuClassifyListChildDetailFragment fragment = new TingShuClassifyListChildDetailFragment();
        Bundle arguments = BaseFragment.buildArguments(tag, sourceType);
        arguments.putInt(PARENT_INDEX, parentIndex);
        arguments.putInt("index", index);
        fragment.setArguments(arguments);
        fragment.subClassifyBean = subClassifyBean;
        return fragment;
    }

    @Override
    public TingShuClassifyPresenter createPresenter() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[877] >> 0) & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 7017);
            if (proxyResult.isSupported) {
                return (TingShuClassifyPresenter) proxyResult.result;
            }
        }
        return new TingShuClassifyPresenter();
    }

    /**
     * Picks the sub-category from each emitted list. For example, parentIndex 1 and index 2 select
     * classifyBeans.get(1).subClassifyBeanList.get(2). If either index is out of range, the
     * existing subClassifyBean stays as it is. The observer then always calls initRecycler, which
     * only acts the first time per view.
     */
    private final Observer<List<ClassifyBean>> classifyObserver = new Observer<List<ClassifyBean>>() {
        @Override
        public void onChanged(List<ClassifyBean> classifyBeans) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && ((switches1[866] >> 0) & 1) > 0 && SwordProxy.proxyOneArg(classifyBeans, this, 6929).isSupported) {
                return;
            }
            if (parentIndex < 0 || parentIndex >= classifyBeans.size()) {
            } else {
                final List<SubClassifyBean> subClassifyBeanList = classifyBeans.get(parentIndex).subClassifyBeanList;
                if (index < 0 || index >= subClassifyBeanList.size()) {
                } else {
                    subClassifyBean = subClassifyBeanList.get(index);
                }
            }
            // Logs which sub-category was chosen, or that none is set.
            if (subClassifyBean != null)
                Logger2.info(TAG15, this + " onChanged " + subClassifyBean.className + subClassifyBean.id);
            else Logger2.info(TAG15, this + " onChanged subClassifyBean is null ");

            initRecycler();
        }
    };

    @Override
    public void onFragmentPause() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[885] >> 6) & 1) > 0 && SwordProxy.proxyOneArg(null, this, 7087).isSupported) {
            return;
        }
        // After the base pause handling, focus moves to the root view if the view still exists.
        super.onFragmentPause();
        Logger2.info(TAG15, this.getClass().getSimpleName() + "@" + getLogTag() + " onFragmentPause");
        if (getView() != null)
            getView().requestFocus();
    }

    @Override
    public void onFragmentResume() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[885] >> 3) & 1) > 0 && SwordProxy.proxyOneArg(null, this, 7084).isSupported) {
            return;
        }
        super.onFragmentResume();
    }

    /**
     * Handles a failed request. Page 0 is the first load or a refresh, so the whole area switches
     * to a network-error, empty or server-error state. For later pages, load-more only ends as
     * failed and a toast is shown, and the books already loaded stay visible.
     */
    @Override
    public void onCountChanged(int errorCode) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[883] >> 3) & 1) > 0 && SwordProxy.proxyOneArg(errorCode, this, 7068).isSupported) {
            return;
        }
        if (getPage() == 0) {
            refreshLayout.finishRefresh(false);
            if (errorCode == BasePresenter.ERROR_NETWORK) {
                stateLayoutHelper.showDefaultNetworkError();
            } else if (errorCode == BasePresenter.ERROR_EMPTY) {
                stateLayoutHelper.showDefaultEmpty();
            } else {
                stateLayoutHelper.showDefaultServerError();
            }
        } else {
            refreshLayout.finishLoadMore(false);
            ToastUtil.show("网络异常");
        }
    }

    /**
     * Called through the StateView retry action. It shows loading again and reloads from the first
     * page.
     */
    @Override
    public void onRetry() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[884] >> 1) & 1) > 0 && SwordProxy.proxyOneArg(null, this, 7074).isSupported) {
            return;
        }
        stateLayoutHelper.showLoading();
        loadData(true);
    }

    /**
     * Rebinds every item so that the rows can reflect the new play state.
     */
    @Override
    public void onPlayStateChanged(boolean isDeep) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[884] >> 6) & 1) > 0 && SwordProxy.proxyOneArg(isDeep, this, 7079).isSupported) {
            return;
        }
        super.onPlayStateChanged(isDeep);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFragmentFirstVisible(Bundle savedInstanceState) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[877] >> 3) & 1) > 0 && SwordProxy.proxyOneArg(savedInstanceState, this, 7020).isSupported) {
            return;
        }
        super.onFragmentFirstVisible(savedInstanceState);
    }

    /**
     * A page with items hides the state view, ends refresh and load-more as successful, and
     * appends the items. Load-more then depends on the page size: 24 items keep it on, while 10
     * turn it off. An empty or null result shows the empty state when nothing has been loaded at
     * all. Otherwise it only turns load-more off, because there are no more pages.
     */
    @Override
    public void onListLoaded(KwList<BookBean> list) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[882] >> 0) & 1) > 0 && SwordProxy.proxyOneArg(list, this, 7057).isSupported) {
            return;
        }
        super.onListLoaded(list);
        if (list != null && list.size() > 0) {
            stateLayoutHelper.hideState();
            refreshLayout.finishLoadMore(true);
            refreshLayout.finishRefresh(true);
            List<BookBean> dataBeans = list.getItems();
            books.addAll(dataBeans);

            if (list.size() < pageSize)
                refreshLayout.setLoadMoreEnabled(false);
            else
                refreshLayout.setLoadMoreEnabled(true);
            // The same books list is passed each time, so the adapter always receives every page
            // loaded so far.
            adapter.setData(books);
        } else {
            refreshLayout.finishLoadMore(true);
            refreshLayout.finishRefresh(true);
            if (books.isEmpty())
                stateLayoutHelper.showDefaultEmpty();
            else
                refreshLayout.setLoadMoreEnabled(false);
        }
    }

    /**
     * Left empty; refresh completion is handled in onListLoaded and onCountChanged.
     */
    @Override
    public void onRefreshed() {

    }

    /**
     * getPage is read after super.loadData(refresh), so the page sent is whatever the base class
     * holds once it has handled this call.
     */
    @Override
    public void loadData(boolean refresh) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[881] >> 6) & 1) > 0 && SwordProxy.proxyOneArg(refresh, this, 7055).isSupported) {
            return;
        }
        super.loadData(refresh);
        int page = getPage();
        if (refresh) {
            // Cleared before the request so that onListLoaded's addAll starts from an empty list.
            books.clear();
        }
        presenter.requestBookList(subClassifyBean, page, pageSize);
    }

    /**
     * Observes the ClassifyViewModel scoped to the activity, so that all fragments of that
     * activity share one classify list. The observer is bound to the view lifecycle and is
     * registered only when the host is a MainActivity.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[873] >> 3) & 1) > 0 && SwordProxy.proxyOneArg(savedInstanceState, this, 6988).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);

        Context context = getActivity() != null ? getActivity() : MainActivity.getActivity();
        if (context instanceof MainActivity) {
            classifyViewModel = new ViewModelProvider(getActivity()).get(ClassifyViewModel.class);
            classifyViewModel.getClassifyList().observe(getViewLifecycleOwner(),
                    classifyObserver);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[872] >> 5) & 1) > 0 && SwordProxy.proxyOneArg(savedInstanceState, this, 6982).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Looked up once here and used later by the item click handler to navigate.
        navController = NavHostFragment.findNavController(this);
    }

    @Override
    public void onDestroy() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[874] >> 7) & 1) > 0 && SwordProxy.proxyOneArg(null, this, 7000).isSupported) {
            return;
        }
        // Releases the refresh layout and detaches the classify observer, if either was ever set
        // up.
        super.onDestroy();
        if (refreshLayout != null)
            refreshLayout.release();
        if (classifyViewModel != null)
            classifyViewModel.getClassifyList().removeObserver(classifyObserver);
    }

    @Override
    public void onDestroyView() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[874] >> 5) & 1) > 0 && SwordProxy.proxyOneArg(null, this, 6998).isSupported) {
            return;
        }
        super.onDestroyView();
        // Lets the next view run initRecycler again, since that view gets a fresh adapter and
        // recycler.
        layoutInitialized = false;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[875] >> 6) & 1) > 0 && SwordProxy.proxyOneArg(outState, this, 7007).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[877] >> 7) & 1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{view, savedInstanceState}, this, 7024).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Bundle.getInt returns 0 for a missing key, so arguments without the indexes select the
        // first category and the first sub-category.
        Bundle bundle = getArguments();
        if (bundle != null) {
            index = bundle.getInt("index");
            parentIndex = bundle.getInt(PARENT_INDEX);
        }
        // Loading is shown until the first result or error arrives. The recycler is only looked up
        // here, and initRecycler attaches the adapter to it later.
        stateLayoutHelper = new StateView(view, this);
        stateLayoutHelper.showLoading();
        refreshLayout = view.findViewById(R.id.refreshLayout);
        scrollBar = view.findViewById(R.id.scrollBar);
        adapter = new ArtistAdapter(this);
        recyclerView = view.findViewById(R.id.recycle);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[876] >> 2) & 1) > 0 && SwordProxy.proxyOneArg(savedInstanceState, this, 7011).isSupported) {
            return;
        }
        super.onViewStateRestored(savedInstanceState);
    }

}
