/*
 * Shows a paged grid of song lists, either favorites or search results, selected by the list type
 * in the arguments. A favorite-change subscriber lives from onCreate to onDestroy. When the
 * fragment is first visible, the presenter is attached and page 0 is requested, and the answer
 * arrives through onListLoaded or onCountChanged. Results are appended to songList, and load-more
 * stays enabled until the collected count reaches the reported total. For list type 16, favorite
 * changes add or remove items locally instead of reloading, and tapping a list navigates to its
 * detail screen.
 */
package cn.zenrevik.kwmusiccar.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.quku.BaseQukuItem;
import cn.zenrevik.base.bean.quku.SongListInfo;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.StateView;
import cn.zenrevik.kwmusiccar.ui.adapter.SongListAdapter;
import cn.zenrevik.kwmusiccar.ui.base.BaseListFragment;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.kwmusiccar.ui.view.CommonScrollBar;
import cn.zenrevik.kwmusiccar.ui.view.KwGridLayoutManager;
import cn.zenrevik.kwmusiccar.ui.view.refresh.CommonRefreshLayout;
import cn.zenrevik.kwmusiccar.ui.view.refresh.RefreshListener;
import cn.zenrevik.kwmusiccar.util.MusicActionUtil;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;
import cn.zenrevik.kwmusiccar.util.ToastUtil;
import cn.zenrevik.mvp.presenter.SongListPresenter;
import cn.zenrevik.statistics.SourceType;
import cn.zenrevik.mvp.presenter.BasePresenter;

import app.callback2.BaseListener;
import app.callback2.KwListListener;
import app.ui.decoration.TopLeftSpacingDecoration;
import player.callback.ItemListener;
import app.messaging.MessageBus;
import app.messaging.MessageSubscriber;
import statistics.StatisticsHub;
import app.support.SlotConstants;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SongListFragment extends BaseListFragment<BaseListener, SongListPresenter> implements KwListListener<SongListInfo>, StateView.RetryListener {

    private CommonRefreshLayout refreshLayout;
    private CommonScrollBar scrollBar;
    private RecyclerView recyclerView;
    private SongListAdapter adapter;
    private StateView stateView;
    /**
     * Accumulates pages and local favorite edits. refreshAdapter hands this same list to the
     * adapter and chooses the empty or content state from its size.
     */
    private List<SongListInfo> songList = new ArrayList<>();

    private String keyword;
    private int listType = -1;
    /**
     * Index of the next page to request. onListLoaded advances it after a page arrives, while
     * loadData only resets it to 0.
     */
    private int pageIndex = 0;
    private int pageSize = 30;

    /**
     * Held in a field so that onDestroy removes the same instance that onCreate added.
     */
    private MessageSubscriber favoriteListener = (ItemListener) (item, isFavorite) -> onFavoriteChanged(item, isFavorite);

    public SongListFragment() {
        super();
        setContentLayoutRes(R.layout.local_only_recycleview);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any view exists, so an early change still edits songList.
        // refreshAdapter returns early while adapter is null, and the first loadData(true) clears
        // the list anyway.
        MessageBus.getInstance().addTypedListener(SlotConstants.SEVENTH_SLOT, favoriteListener);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Stays -1 without arguments; -1 marks the search case in the click handler and in
            // onListLoaded.
            listType = bundle.getInt("key_musiclist_type", -1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshLayout != null) {
            refreshLayout.release();
        }
        MessageBus.getInstance().removeTypedListener(SlotConstants.SEVENTH_SLOT, favoriteListener);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Type 16 is the list that follows favorite changes, and MusicActionUtil is notified on
        // each view creation for it.
        if (listType == 16) {
            MusicActionUtil.onEnterFavoriteList();
        }
        initView(view);
    }

    @Override
    public void onFragmentFirstVisible(Bundle savedInstanceState) {
        super.onFragmentFirstVisible(savedInstanceState);
        // Restored state keeps no list data, so the presenter is attached and data loaded in every case.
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
        adapter = new SongListAdapter(this);
        //设置RecycleView
        int spanCount = ScreenUtils.isPortraitByDefault() ? 3 : 6;
        KwGridLayoutManager layoutManager = new KwGridLayoutManager(getContext(), spanCount, RecyclerView.VERTICAL, false);
        TopLeftSpacingDecoration spacingDecoration = new TopLeftSpacingDecoration(spanCount, (int) getResources().getDimension(R.dimen.x9), true);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(spacingDecoration);
        bindRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (pageListener != null) {
                    pageListener.onScrollStateChanged(newState);
                }
                //滚动监听
                StatisticsHub.INSTANCE.reportScrollState(2, "SONGLIST", newState);
            }
        });
        adapter.setListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, int position) {
                // The cast relies on the adapter holding only SongListInfo items, which
                // refreshAdapter gives it.
                SongListInfo songs = (SongListInfo) adapter.getItem(position);

                String title = SourceType.makeNoEmptyStr(songs.getName());
                SourceType sourceType = SourceType.makeSourceTypeWithRoot(getSourceType()).appendChild(title);

                NavDirections action;
                int enterId;
                // without a list type the fragment is shown from search
                if (listType == -1) {
                    action = SongListNavigation.forSongList(songs, title, sourceType);
                    enterId = R.id.searchFragment;
                } else {
                    action = SongListNavigation.forSongList(songs, title, sourceType);
                    enterId = R.id.MyCollectionFragment;
                }
                // enterId is the search screen for searches and the collection screen otherwise;
                // both branches build the same action.
                NavigationUtil.navigate(Navigation.findNavController(view), action, enterId);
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

    /**
     * Appends only when no entry shares the item's id, so a repeated favorite event for one list
     * does not add it twice. The cast is safe because onFavoriteChanged checks the type first.
     */
    private void addItem(BaseQukuItem item) {
        boolean alreadyAdded = false;
        for (SongListInfo songListInfo : songList) {
            if (songListInfo.getId() == item.getId()) {
                alreadyAdded = true;
                break;
            }
        }

        if (!alreadyAdded) {
            songList.add((SongListInfo) item);
            refreshAdapter();
        }
    }

    /**
     * Removes every entry with a matching id, not just the first, then refreshes even when nothing
     * matched. If the last entry goes, refreshAdapter shows the empty state.
     */
    private void removeItem(BaseQukuItem item) {
        Iterator<SongListInfo> iterator = songList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getId() == item.getId()) {
                iterator.remove();
            }
        }
        refreshAdapter();
    }

    private void onFavoriteChanged(BaseQukuItem item, boolean isFavorite) {
        // only list type 16 follows favorite changes locally
        if (item instanceof SongListInfo && listType == 16) {
            if (isFavorite) {
                addItem(item);
            } else {
                removeItem(item);
            }
        }
    }

    /**
     * A load-more requests the pageIndex that onListLoaded already advanced. Only first=true
     * changes it here, resetting it to 0 and clearing songList so the response replaces earlier
     * items.
     */
    private void loadData(boolean first) {
        if (first) {
            pageIndex = 0;
            songList.clear();
        }
        presenter.loadSongLists(listType, keyword, pageIndex, pageSize);
    }

    private void refreshAdapter() {
        if (adapter == null) {
            return;
        }
        adapter.setData(songList);

        // The state view follows the list size, so local removals and empty pages both switch it
        // to the empty state.
        if (songList.size() <= 0) {
            stateView.showDefaultEmpty();
        } else {
            stateView.hideState();
        }
    }

    @Override
    public SongListPresenter createPresenter() {
        return new SongListPresenter();
    }

    @Override
    public void onRefreshed() {

    }

    @Override
    public void onListLoaded(KwList<SongListInfo> data) {
        stateView.hideState();
        refreshLayout.finishLoadMore(true);
        refreshLayout.finishRefresh(true);
        // Items are appended as received; only their count is compared with the reported total
        // below.
        List<SongListInfo> list = data.getItems();
        songList.addAll(list);
        // Load more stops when the collected count reaches the total. For example,
        // with a total of 70 and 30 per page, pages 0, 1 and 2 give 30, 60 and 70 items, and
        // loading then stops.
        if (songList.size() >= data.getTotal()) {
            refreshLayout.setLoadMoreEnabled(false);
        } else {
            // The index moves on only when more items remain, so the next onLoadMore asks for the
            // following page.
            pageIndex++;
            refreshLayout.setLoadMoreEnabled(true);
        }
        refreshAdapter();

        // The page-load label depends on whether the list came from search (type -1) or from the
        // favorites collection.
        startPageLoad((listType == -1) ? "SEARCH_SONGLIST" : "MINE_FAVORITE_SONGLIST");
    }

    @Override
    public void onCountChanged(int errorCode) {
        // pageIndex is still 0 whenever the first page failed, because it only advances after a
        // successful page. Later failures keep the loaded items and just end the load-more
        // spinner.
        if (pageIndex == 0) {
            refreshLayout.finishRefresh(false);
            // 2: network error, 3: empty, 6: logged out
            if (errorCode == BasePresenter.ERROR_NETWORK) {
                stateView.showDefaultNetworkError();
            } else if (errorCode == BasePresenter.ERROR_EMPTY) {
                stateView.showDefaultEmpty();
            } else if (errorCode == BasePresenter.ERROR_LOGOUT) {
                // A logged-out result shows only a toast and leaves the state view as it was.
                ToastUtil.show(getString(R.string.logout));
            } else {
                stateView.showDefaultServerError();
            }
        } else {
            refreshLayout.finishLoadMore(false);
            showError(errorCode);
        }
    }

    @Override
    public void onRetry() {
        stateView.showLoading();
        // Called before reloading from page 0 in response to the retry.
        endPageLoad();
        loadData(true);
    }

    @Override
    public void onPlayStateChanged(boolean isDeep) {
        super.onPlayStateChanged(isDeep);
        // stateView and adapter are both null until initView runs. Otherwise the state text color
        // is refreshed together with the grid.
        if (stateView != null) {
            stateView.refreshTextColor();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
