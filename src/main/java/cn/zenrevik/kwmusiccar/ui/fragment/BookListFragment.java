/*
 * Shows a paged grid of book collections, with the list type taken from the fragment arguments.
 * When the fragment is first visible, it registers a favorite-change subscriber, attaches the
 * presenter and requests page 0. The presenter answers through onBookListLoaded or onCountChanged.
 * Each result is appended to the shared books list, and the adapter is then given the whole list.
 * Pull-to-refresh, retry and any favorite change restart from page 0 by clearing that list,
 * load-more requests the next index, and tapping a book opens its detail screen with the book in
 * the arguments.
 */
package cn.zenrevik.kwmusiccar.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrevik.base.bean.quku.BaseQukuItem;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.bean.BookBean;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.StateView;
import cn.zenrevik.kwmusiccar.ui.adapter.BookListAdapter;
import cn.zenrevik.kwmusiccar.ui.base.BaseFragment;
import cn.zenrevik.kwmusiccar.ui.base.BaseListFragment;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.kwmusiccar.ui.view.CommonScrollBar;
import cn.zenrevik.kwmusiccar.ui.view.KwGridLayoutManager;
import cn.zenrevik.kwmusiccar.ui.view.refresh.CommonRefreshLayout;
import cn.zenrevik.kwmusiccar.ui.view.refresh.RefreshListener;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;
import cn.zenrevik.kwmusiccar.util.ToastUtil;
import cn.zenrevik.mvp.presenter.BookListPresenter;
import cn.zenrevik.statistics.SourceType;
import cn.zenrevik.mvp.presenter.BasePresenter;

import app.callback2.BookCollectionListener;
import app.ui.decoration.TopLeftSpacingDecoration;
import player.callback.ItemListener;
import app.messaging.MessageBus;
import app.messaging.MessageSubscriber;
import statistics.StatisticsHub;
import app.support.SlotConstants;

import java.util.ArrayList;
import java.util.List;

public class BookListFragment extends BaseListFragment<BookCollectionListener, BookListPresenter> implements BookCollectionListener, StateView.RetryListener {

    private StateView stateView;
    private CommonRefreshLayout refreshLayout;
    private CommonScrollBar scrollBar;
    private RecyclerView recyclerView;
    private BookListAdapter bookAdapter;

    /**
     * Accumulates items across pages. It is cleared only when loading restarts from page 0, and it
     * is handed whole to the adapter after each successful result.
     */
    private List<BookBean> books = new ArrayList<>();
    /**
     * Passed to the presenter unchanged; nothing in this class assigns it, so it stays null.
     */
    private String keyword;
    /**
     * Stays -1 when there are no arguments or they carry no list type.
     */
    private int listType = -1;
    private int pageIndex = 0;
    private int pageSize = 30;

    /**
     * Held in a field so that onDestroy removes the same instance that onFragmentFirstVisible
     * added to the bus.
     */
    private MessageSubscriber favoriteListener = (ItemListener) (item, isFavorite) -> onFavoriteChanged(item, isFavorite);

    public BookListFragment() {
        super();
        setContentLayoutRes(R.layout.local_only_recycleview);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            listType = bundle.getInt("key_musiclist_type", -1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // refreshLayout is only set in initView, so it is null if no view was ever created.
        if (refreshLayout != null) {
            refreshLayout.release();
        }
        MessageBus.getInstance().removeTypedListener(SlotConstants.SEVENTH_SLOT, favoriteListener);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onFragmentFirstVisible(Bundle savedInstanceState) {
        super.onFragmentFirstVisible(savedInstanceState);
        // Registering here rather than in onCreate means favorite changes are not followed until
        // the fragment is first shown.
        MessageBus.getInstance().addTypedListener(SlotConstants.SEVENTH_SLOT, favoriteListener);
        // The view must be attached before loadData calls the presenter, because the results come
        // back through this fragment's callbacks.
        presenter.attachView(this);
        loadData(true);
    }

    private void initView(View view) {
        stateView = new StateView(view, this);
        stateView.showLoading();

        //加载更多
        refreshLayout = view.findViewById(R.id.refreshLayout);
        scrollBar = view.findViewById(R.id.scrollBar);
        recyclerView = view.findViewById(R.id.recycle);
        bookAdapter = new BookListAdapter(this);
        //设置RecycleView
        int spanCount = ScreenUtils.isPortraitByDefault() ? 3 : 6;
        KwGridLayoutManager layoutManager = new KwGridLayoutManager(getContext(), spanCount, RecyclerView.VERTICAL, false);
        TopLeftSpacingDecoration spacingDecoration = new TopLeftSpacingDecoration(spanCount, (int) getResources().getDimension(R.dimen.x10), true);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(spacingDecoration);
        recyclerView.setAdapter(bookAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (pageListener != null) {
                    pageListener.onScrollStateChanged(newState);
                }
                //滚动监听
                StatisticsHub.INSTANCE.reportScrollState(2, "CHANGTING_COLLECT", newState);
            }
        });

        bookAdapter.setListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, int position) {
                // The cast relies on the adapter holding only BookBean items, which refreshAdapter
                // gives it.
                BookBean bookBean = (BookBean) adapter.getItem(position);

                String title = SourceType.makeNoEmptyStr(bookBean.mName);
                SourceType sourceType = SourceType.makeSourceTypeWithRoot(getSourceType()).appendChild(title);
                //使用Bundle跳转
                Bundle bundle = BaseFragment.buildArguments(title, sourceType);
                // The detail screen reads the tapped book from the "bookBean" key alongside the
                // title and source type.
                bundle.putParcelable("bookBean", bookBean);
                NavigationUtil.navigate(Navigation.findNavController(view),
                        R.id.action_collect_to_tsAlbumDetailFragment, bundle, R.id.MyCollectionFragment);
            }
        });

        setupRefresh();
    }

    private void setupRefresh() {
        refreshLayout.init();
        refreshLayout.setScrollBar(scrollBar);
        refreshLayout.setRefreshListener(new RefreshListener() {
            @Override
            public void onLoadMore() {
                loadData(false);
            }

            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
    }

    // any favorite change reloads the whole list from the first page
    private void onFavoriteChanged(BaseQukuItem item, boolean isFavorite) {
        loadData(true);
    }

    /**
     * With first=true the index resets to 0 and books is emptied before the request, so the
     * response replaces old items. Otherwise the index advances first, for example from 0 to 1 on
     * the first load-more.
     */
    private void loadData(boolean first) {
        if (first) {
            pageIndex = 0;
            books.clear();
        } else {
            pageIndex += 1;
        }
        presenter.loadBookList(listType, keyword, pageIndex, pageSize);
    }

    private void refreshAdapter() {
        if (bookAdapter == null) {
            return;
        }
        bookAdapter.setData(books);
    }


    @Override
    public BookListPresenter createPresenter() {
        return new BookListPresenter();
    }

    @Override
    public void onRefreshed() {

    }

    @Override
    public void onBookListLoaded(List<BookBean> bookBeans) {
        // Both finish calls are made because this one callback answers both a refresh and a
        // load-more. Load-more is then disabled after every successful result, however many items
        // arrived.
        stateView.hideState();
        refreshLayout.finishLoadMore(true);
        refreshLayout.finishRefresh(true);
        refreshLayout.setLoadMoreEnabled(false);

        books.addAll(bookBeans);
        refreshAdapter();
    }

    @Override
    public void onCountChanged(int errorCode) {
        // pageIndex 0 means the first page failed, so a full-screen state is shown. A later page
        // only ends the load-more spinner and shows a toast, keeping the loaded items. pageIndex
        // was already advanced in loadData, so after a failed load-more it still points at the
        // failed page.
        if (pageIndex == 0) {
            refreshLayout.finishRefresh(false);
            // 2: network error, 3: empty
            if (errorCode == BasePresenter.ERROR_NETWORK) {
                stateView.showDefaultNetworkError();
            } else if (errorCode == BasePresenter.ERROR_EMPTY) {
                // books was cleared when page 0 was requested, so handing it to the adapter here
                // empties the grid behind the state view.
                refreshAdapter();
                stateView.showDefaultEmpty();
            } else {
                refreshAdapter();
                stateView.showDefaultServerError();
            }
        } else {
            refreshLayout.finishLoadMore(false);
            ToastUtil.show("网络异常");
        }

    }


    @Override
    public void onRetry() {
        // Shows the loading state because the error state stays on screen until a callback
        // replaces it.
        stateView.showLoading();
        loadData(true);
    }

    @Override
    public void onPlayStateChanged(boolean isDeep) {
        super.onPlayStateChanged(isDeep);
        // bookAdapter is null until initView runs, so play-state changes before the view exists
        // are ignored.
        if (bookAdapter != null) {
            bookAdapter.notifyDataSetChanged();
        }
    }
}
