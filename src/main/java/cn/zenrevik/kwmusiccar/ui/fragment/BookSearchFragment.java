/*
 * Shows book search results for one keyword as a paged grid with pull-to-refresh and load-more.
 * onCreate reads the keyword from the "key" argument, and onViewCreated builds the views once and
 * then attaches the presenter. loadData asks BookSearchPresenter for the current page. The
 * presenter answers through onListLoaded, which appends to books and pushes the list to the
 * adapter, or through onCountChanged, which reports the failure. Almost every method first tests a
 * bit in SwordSwitches.switches1; when the bit is set and SwordProxy reports the call as
 * supported, the method returns early, or the two getters return the proxy's result instead.
 */
package cn.zenrevik.kwmusiccar.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.callback2.BookSearchListener;
import app.ui.decoration.TopLeftSpacingDecoration;
import app.logging.SearchReporter;
import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.bean.BookBean;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.StateView;
import cn.zenrevik.kwmusiccar.ui.adapter.BookListAdapter;
import cn.zenrevik.kwmusiccar.ui.base.BaseFragment;
import cn.zenrevik.kwmusiccar.ui.base.BaseOnlineListFragment;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.kwmusiccar.ui.view.CommonScrollBar;
import cn.zenrevik.kwmusiccar.ui.view.KwGridLayoutManager;
import cn.zenrevik.kwmusiccar.ui.view.refresh.CommonRefreshLayout;
import cn.zenrevik.kwmusiccar.ui.view.refresh.RefreshListener;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;
import cn.zenrevik.kwmusiccar.util.ToastUtil;
import cn.zenrevik.mvp.presenter.BookSearchPresenter;
import cn.zenrevik.open.OpenStatistics;
import cn.zenrevik.statistics.SourceType;
import cn.zenrevik.mvp.presenter.BasePresenter;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own BookSearchListener, so the presenter's results come back into this fragment, and
 * as the StateView retry listener for the error screens.
 */
public class BookSearchFragment extends BaseOnlineListFragment<BookSearchListener, BookSearchPresenter, BookBean>
        implements BookSearchListener, StateView.RetryListener {
    private StateView stateLayout;
    private BookListAdapter adapter;
    private RecyclerView recyclerView;
    private CommonRefreshLayout refreshLayout;
    private CommonScrollBar scrollBar;

    /**
     * Accumulates every page received so far. It is cleared only when loadData is called with
     * refresh true, and the same list object is handed to the adapter on every update.
     */
    private List<BookBean> books = new ArrayList<>();
    private String keyword;
    private int pageSize = 24;

    public BookSearchFragment() {
        // The layout must contain refreshLayout, scrollBar and recycle, because initViews looks up
        // those ids.
        setContentLayoutRes(R.layout.only_recycleview);
    }

    /**
     * Pull-to-refresh calls loadData(true), which clears books before requesting. Load-more calls
     * loadData(false), which keeps books so the next page is appended.
     */
    private void setupRefresh() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[399] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 3199).isSupported) {
            return;
        }
        refreshLayout.init();
        refreshLayout.setScrollBar(scrollBar);
        refreshLayout.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[391] >> 4 & 1) > 0
                        && SwordProxy.proxyOneArg(null, this, 3133).isSupported) {
                    return;
                }
                loadData(true);
            }

            @Override
            public void onLoadMore() {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[409] >> 7 & 1) > 0
                        && SwordProxy.proxyOneArg(null, this, 3280).isSupported) {
                    return;
                }
                loadData(false);
            }
        });
    }

    private void initViews(View root) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[398] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(root, this, 3189).isSupported) {
            return;
        }
        // A non-null stateLayout means the views were already built, so a second call leaves the
        // existing views and adapter untouched.
        if (stateLayout != null) {
            return;
        }

        stateLayout = new StateView(root, this);
        // The loading state stays visible until onListLoaded hides it or onCountChanged replaces
        // it with an error or empty state.
        stateLayout.showLoading();
        refreshLayout = root.findViewById(R.id.refreshLayout);
        scrollBar = root.findViewById(R.id.scrollBar);
        recyclerView = root.findViewById(R.id.recycle);

        adapter = new BookListAdapter(this);

        // Three columns in default portrait and four otherwise. The same span goes to the
        // decoration, so the spacing matches the column count.
        int span = ScreenUtils.isPortraitByDefault() ? 3 : 4;
        KwGridLayoutManager layoutManager = new KwGridLayoutManager(getContext(), span, RecyclerView.VERTICAL, false);
        TopLeftSpacingDecoration itemDecoration = new TopLeftSpacingDecoration(span, (int) getResources().getDimension(R.dimen.x13), true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(itemDecoration);
        bindRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, int position) {
                byte[] switches11 = SwordSwitches.switches1;
                if (switches11 != null && (switches11[391] >> 5 & 1) > 0
                        && SwordProxy.proxyMoreArgs(new Object[]{adapter, position}, this, 3134).isSupported) {
                    return;
                }
                // Builds a source chain from the page's root source plus the book name.
                // makeNoEmptyStr is applied to the name before it is used as both the label and
                // the child node.
                BookBean bookBean = (BookBean) adapter.getItem(position);
                String sourceName = SourceType.makeNoEmptyStr(bookBean.mName);
                SourceType sourceType = SourceType.makeSourceTypeWithRoot(getSourceType()).appendChild(sourceName);
                Bundle bundle = BaseFragment.buildArguments(sourceName, sourceType);
                bundle.putParcelable("bookBean", bookBean);
                // Passes the book as the "bookBean" parcelable for the detail screen, along with
                // R.id.searchFragment.
                NavigationUtil.navigate(Navigation.findNavController(root), R.id.action_searchFragment_to_tingShuAlbumDetailFragment, bundle, R.id.searchFragment);
            }
        });

        // Runs last because it needs refreshLayout and scrollBar, which were found above.
        setupRefresh();
    }

    /**
     * If the adapter is not built yet, nothing is shown here, although books still holds the data
     * for the next call.
     */
    private void updateAdapterData(List<BookBean> books) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[403] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(books, this, 3228).isSupported) {
            return;
        }
        if (adapter != null) {
            adapter.setData(books);
        }
    }

    @Override
    public void onCountChanged(int errorCode) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[402] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(errorCode, this, 3217).isSupported) {
            return;
        }
        // Page 0 is the first request, so a failure replaces the whole screen with a network,
        // empty or server error state. A failure on a later page keeps the existing rows, ends the
        // load-more spinner and shows a network-error toast.
        if (getPage() == 0) {
            refreshLayout.finishRefresh(false);
            if (errorCode == BasePresenter.ERROR_NETWORK) {
                stateLayout.showDefaultNetworkError();
            } else if (errorCode == BasePresenter.ERROR_EMPTY) {
                stateLayout.showDefaultEmpty();
            } else {
                stateLayout.showDefaultServerError();
            }
        } else {
            refreshLayout.finishLoadMore(false);
            ToastUtil.show("网络异常");
        }
    }

    @Override
    public void onRetry() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[404] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 3235).isSupported) {
            return;
        }
        // Goes back to the loading state, then reloads from scratch, which also clears books.
        stateLayout.showLoading();
        loadData(true);
    }

    @Override
    public void onPlayStateChanged(boolean isDeep) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[404] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(isDeep, this, 3240).isSupported) {
            return;
        }
        super.onPlayStateChanged(isDeep);
        if (adapter != null) {
            // Rebinds every visible row so items pick up the new deep or shallow skin.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onListLoaded(KwList<BookBean> list) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[402] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(list, this, 3223).isSupported) {
            return;
        }
        super.onListLoaded(list);
        stateLayout.hideState();
        // Both indicators are finished because either a refresh or a load-more may have started
        // this request.
        refreshLayout.finishLoadMore(true);
        refreshLayout.finishRefresh(true);

        List<BookBean> items = list.getItems();
        books.addAll(items);
        // Compares the accumulated count with the server total, not the size of this page. If the
        // total never matches exactly, load-more stays enabled.
        if (books.size() == list.getTotal()) {
            refreshLayout.setLoadMoreEnabled(false);
        } else {
            refreshLayout.setLoadMoreEnabled(true);
        }

        updateAdapterData(books);
    }

    @Override
    public void onRefreshed() {

    }

    @Override
    public void loadData(boolean refresh) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[400] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(refresh, this, 3203).isSupported) {
            return;
        }
        super.loadData(refresh);
        // The page is read after super.loadData, so the request uses the page value the base class
        // holds for this load.
        int pageIndex = getPage();
        if (refresh) {
            books.clear();
        }
        // Runs on every load, including load-more, tracking the page type and reporting the search
        // source from the fragment arguments.
        OpenStatistics.trackPage(getPageType());
        SearchReporter.reportFrom(getArguments());
        presenter.searchBooks(keyword, pageIndex, pageSize);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[396] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(savedInstanceState, this, 3174).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, keyword stays null and is passed to the presenter as it is.
            keyword = bundle.getString("key");
        }
    }

    @Override
    public void onDestroy() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[397] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 3183).isSupported) {
            return;
        }
        super.onDestroy();
        if (refreshLayout != null) {
            // The refresh layout is released only when the fragment itself is destroyed, not in
            // onDestroyView.
            refreshLayout.release();
        }
    }

    @Override
    public void onDestroyView() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[397] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 3178).isSupported) {
            return;
        }
        if (adapter != null) {
            // The adapter is detached before the base class tears down the view.
            adapter.detach();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[401] >> 0 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{view, savedInstanceState}, this, 3209).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // The presenter is attached only after initViews, so its callbacks find stateLayout and
        // refreshLayout already set.
        presenter.attachView(this);
    }

    @Override
    public String getPageType() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[405] >> 5 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 3246);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // This value is also what loadData sends to OpenStatistics.trackPage.
        return "SearchResultBook";
    }

    @Override
    public BookSearchPresenter createPresenter() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[401] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 3213);
            if (result.isSupported) {
                return (BookSearchPresenter) result.result;
            }
        }
        return new BookSearchPresenter();
    }
}
