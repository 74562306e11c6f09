/*
 * Shows a paged grid of albums from a search keyword and opens an album's detail page on click.
 * The refresh layout and retry calls go to loadData. loadData asks SearchAlbumPresenter for a
 * page, and optionally for banner ads. The presenter calls back onListLoaded, onCountChanged or
 * onAdsLoaded. albumList is the shared list the adapter shows: every path ends in updateAlbumList,
 * which pushes it to AlbumAdapter together with the hasBanner flag. Collect/uncollect messages
 * from MessageBus add or remove albums while the listener is registered, between onCreate and
 * onDestroyView.
 */
package cn.zenrevik.kwmusiccar.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.support.SlotConstants;
import app.callback2.AlbumPageListener;
import app.ui.decoration.TopLeftSpacingDecoration;
import player.callback.ItemListener;
import loader.LibraryLoader;
import app.messaging.MessageBus;
import app.messaging.MessageSubscriber;
import app.model2.RecordInfo;
import app.logging.SearchReporter;
import statistics.StatisticsHub;

import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.quku.AlbumInfo;
import cn.zenrevik.base.bean.quku.BaseQukuItem;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.commercialization.AdType;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.StateView;
import cn.zenrevik.kwmusiccar.ui.adapter.AlbumAdapter;
import cn.zenrevik.kwmusiccar.ui.base.BaseFragment;
import cn.zenrevik.kwmusiccar.ui.base.BaseOnlineListFragment;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.kwmusiccar.ui.view.CommonScrollBar;
import cn.zenrevik.kwmusiccar.ui.view.KwGridLayoutManager;
import cn.zenrevik.kwmusiccar.ui.view.refresh.CommonRefreshLayout;
import cn.zenrevik.kwmusiccar.ui.view.refresh.RefreshListener;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;
import cn.zenrevik.kwmusiccar.util.ToastUtil;
import cn.zenrevik.mvp.presenter.SearchAlbumPresenter;
import cn.zenrevik.open.OpenStatistics;
import cn.zenrevik.statistics.SourceType;
import cn.zenrevik.mvp.presenter.BasePresenter;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as its own AlbumPageListener, attached to the presenter in onViewCreated, and as the
 * StateView retry handler.
 */
public class SearchResultAlbumFragment extends BaseOnlineListFragment<AlbumPageListener, SearchAlbumPresenter, AlbumInfo> implements AlbumPageListener, StateView.RetryListener {
    private CommonRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private AlbumAdapter albumAdapter;
    /**
     * Accumulates every loaded page. It is cleared only when loadData is called with reset true.
     */
    private List<AlbumInfo> albumList = new ArrayList();
    // -1 opens albums from the search page, any other value from the collection page
    private int listType = -1;
    /**
     * Passed to the presenter as the page size for each load.
     */
    private int pageSize = 24;
    private StateView stateView;

    private String key;
    /**
     * When true, the first grid cell is a banner that spans two columns, and loadData also
     * requests search-album banner ads.
     */
    private boolean hasBanner = false;
    private CommonScrollBar scrollBar;
    /**
     * Registered with MessageBus in onCreate and removed in onDestroyView. The same instance must
     * be used for both so the removal matches.
     */
    private MessageSubscriber eventListener;

    static {
        LibraryLoader.load("", "");
    }

    public SearchResultAlbumFragment() {
        // The method reference is cast to ItemListener so the bus delivers
        // onItemCollectChanged(item, collected) calls.
        MessageSubscriber itemListener = (ItemListener) this::onItemCollectChanged;
        this.eventListener = itemListener;
        setContentLayoutRes(R.layout.only_recycleview);
    }

    /**
     * Builds the views and wires the adapter, grid, scroll, click and refresh listeners. The work
     * runs only while stateView is null, so a repeated call does nothing.
     */
    private void initView(View view) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[397] >> 5 & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(view, this, 3182);
            if (proxyOneArg.isSupported) {
                return;
            }
        }
        if (this.stateView == null) {
            this.stateView = new StateView(view, this);
            this.stateView.showLoading();
            this.refreshLayout = view.findViewById(R.id.refreshLayout);
            this.scrollBar = view.findViewById(R.id.scrollBar);
            this.recyclerView = view.findViewById(R.id.recycle);
            this.albumAdapter = new AlbumAdapter(this);
            // The grid uses 4 columns, or 3 when the screen defaults to portrait. The spacing
            // decoration receives the same count so its gaps match the columns.
            int i = 4;
            if (ScreenUtils.isPortraitByDefault()) {
                i = 3;
            }
            GridLayoutManager kwGridLayoutManager = new KwGridLayoutManager(getContext(), i, 1, false);
            TopLeftSpacingDecoration topLeftSpacingDecoration = new TopLeftSpacingDecoration(i, (int) getResources().getDimension(R.dimen.x15), true);
            kwGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    byte[] switches1 = SwordSwitches.switches1;
                    if (switches1 != null && (((switches1[388] >> 4) & 1) > 0)) {
                        SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(i, this, 3109);
                        if (proxyOneArg.isSupported) {
                            return ((Integer) proxyOneArg.result).intValue();
                        }
                    }
                    // With a banner and 4 columns, position 0 takes 2 spans and the next two
                    // albums fill the rest of that row. Every other item takes one span.
                    return (i == 0 && SearchResultAlbumFragment.this.hasBanner) ? 2 : 1;
                }
            });
            this.recyclerView.setLayoutManager(kwGridLayoutManager);
            this.recyclerView.addItemDecoration(topLeftSpacingDecoration);
            bindRecyclerView(this.recyclerView);
            this.recyclerView.setAdapter(this.albumAdapter);
            this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int i) {
                    byte[] switches1 = SwordSwitches.switches1;
                    if (switches1 != null && (((switches1[388] >> 5) & 1) > 0)
                            && SwordProxy.proxyMoreArgs(new Object[]{recyclerView, i}, this, 3110).isSupported) {
                        return;
                    }
                    super.onScrollStateChanged(recyclerView, i);
                    // Each scroll state change is reported to statistics and forwarded to
                    // pageListener when one is set.
                    StatisticsHub.INSTANCE.reportScrollState(2, "ALBUM_LIST", i);
                    if (SearchResultAlbumFragment.this.pageListener != null) {
                        SearchResultAlbumFragment.this.pageListener.onScrollStateChanged(i);
                    }
                }
            });
            this.albumAdapter.setListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseRecyclerAdapter adapter, int i) {
                    byte[] switches1 = SwordSwitches.switches1;
                    if (switches1 != null && (((switches1[388] >> 7) & 1) > 0)
                            && SwordProxy.proxyMoreArgs(new Object[]{adapter, i}, this, 3112).isSupported) {
                        return;
                    }
                    // The album is put into the arguments as a Serializable under "album". Its
                    // name, made non-empty, becomes both the title and the child in the
                    // source-type path.
                    AlbumInfo album = (AlbumInfo) adapter.getItem(i);
                    String makeNoEmptyStr = SourceType.makeNoEmptyStr(album.getName());
                    Bundle buildArguments = BaseFragment.buildArguments(makeNoEmptyStr, SourceType.makeSourceTypeWithRoot(SearchResultAlbumFragment.this.getSourceType()).appendChild(makeNoEmptyStr));
                    buildArguments.putSerializable("album", album);
                    int actionId;
                    int fromId;
                    // The navigation action and the source destination must match the screen this
                    // fragment sits in. listType -1 uses the search graph action; any other value
                    // uses the collection one.
                    if (SearchResultAlbumFragment.this.listType == -1) {
                        actionId = R.id.action_searchFragment_to_albumMusicFragment;
                        fromId = R.id.searchFragment;
                    } else {
                        actionId = R.id.action_myCollectionFragment_to_albumMusicFragment;
                        fromId = R.id.MyCollectionFragment;
                    }
                    NavigationUtil.navigate(Navigation.findNavController(view), actionId, buildArguments, fromId);
                }
            });
            // Banner focus changes are routed to onBannerFocusChanged, which may change the column
            // layout.
            this.albumAdapter.setOnBannerFocusChangedListener((adapter, position, focused) -> onBannerFocusChanged(adapter, position, focused));
            initRefresh();
        }
    }

    /**
     * Rebuilds the adapter data only when the banner flag actually changes. This keeps the banner
     * cell and its two-span layout in step without redrawing on every focus event.
     */
    private void onBannerFocusChanged(BaseRecyclerAdapter adapter, int position, boolean hasBanner) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (((switches1[421] >> 3) & 1) > 0)) {
            SwordProxyResult proxyMoreArgs = SwordProxy.proxyMoreArgs(new Object[]{adapter, position, hasBanner}, this, 3372);
            if (proxyMoreArgs.isSupported) {
                return;
            }
        }
        if (hasBanner != this.hasBanner) {
            this.hasBanner = hasBanner;
            updateAlbumList(this.albumList);
        }
    }

    /**
     * Handles collect and uncollect messages from the bus.
     */
    private void onItemCollectChanged(BaseQukuItem item, boolean collected) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (((switches1[423] >> 1) & 1) > 0)) {
            SwordProxyResult proxyMoreArgs = SwordProxy.proxyMoreArgs(new Object[]{item, collected}, this, 3386);
            if (proxyMoreArgs.isSupported) {
                return;
            }
        }
        // Only album items are handled, and only when listType is 16. Collecting adds the album
        // and uncollecting removes it.
        if ((item instanceof AlbumInfo) && this.listType == 16) {
            if (collected) {
                addAlbum(item);
            } else {
                removeAlbum(item);
            }
        }
    }

    /**
     * Hands the list and the banner flag to the adapter. It then shows the empty state for an
     * empty list, or hides the state overlay.
     */
    private void updateAlbumList(List<AlbumInfo> list) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (((switches1[417] >> 4) & 1) > 0) && SwordProxy.proxyOneArg(list, this, 3341).isSupported) {
            return;
        }
        AlbumAdapter adapter = this.albumAdapter;
        // Returns early if called before initView has created the adapter. Otherwise the list
        // would be pushed to a null adapter.
        if (adapter == null) {
            return;
        }
        adapter.setData(list, this.hasBanner);
        if (list.size() <= 0) {
            this.stateView.showDefaultEmpty();
        } else {
            this.stateView.hideState();
        }
    }

    /**
     * Adds a collected album unless one with the same id is already listed, so repeated collect
     * messages do not make duplicates.
     */
    private void addAlbum(BaseQukuItem item) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (((switches1[393] >> 1) & 1) > 0) && SwordProxy.proxyOneArg(item, this, 3146).isSupported) {
            return;
        }
        boolean found = false;
        Iterator it = this.albumList.iterator();
        while (true) {
            if (it.hasNext()) {
                if (((AlbumInfo) it.next()).getId() == item.getId()) {
                    found = true;
                    break;
                }
            } else {
                break;
            }
        }
        if (!found) {
            this.albumList.add((AlbumInfo) item);
            updateAlbumList(this.albumList);
        }
    }

    /**
     * Connects pull-to-refresh to loadData(true) and load-more to loadData(false). It also
     * attaches the scroll bar to the refresh layout.
     */
    private void initRefresh() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (((switches1[411] >> 4) & 1) > 0) && SwordProxy.proxyOneArg(null, this, 3293).isSupported) {
            return;
        }
        this.refreshLayout.init();
        this.refreshLayout.setScrollBar(this.scrollBar);
        this.refreshLayout.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (((switches1[388] >> 6) & 1) > 0)
                        && SwordProxy.proxyOneArg(null, this, 3111).isSupported) {
                    return;
                }
                SearchResultAlbumFragment.this.loadData(true);
            }

            @Override
            public void onLoadMore() {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (((switches1[389] >> 0) & 1) > 0)
                        && SwordProxy.proxyOneArg(null, this, 3113).isSupported) {
                    return;
                }
                SearchResultAlbumFragment.this.loadData(false);
            }
        });
    }

    /**
     * Drops every album whose id matches, not just the first. The list is then pushed again even
     * if nothing was removed.
     */
    private void removeAlbum(BaseQukuItem item) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (((switches1[396] >> 3) & 1) > 0) && SwordProxy.proxyOneArg(item, this, 3172).isSupported) {
            return;
        }
        Iterator it = this.albumList.iterator();
        while (it.hasNext()) {
            if (((AlbumInfo) it.next()).getId() == item.getId()) {
                it.remove();
            }
        }
        updateAlbumList(this.albumList);
    }

    /**
     * Shows the loading state and reloads from the first page.
     */
    @Override
    public void onRetry() {
        if (SwordSwitches.switches1 == null || (((SwordSwitches.switches1[418] >> 1) & 1) <= 0) || !SwordProxy.proxyOneArg(null, this, 3346).isSupported) {
            this.stateView.showLoading();
            loadData(true);
        }
    }

    /**
     * Reports a failed load. On page 0 the whole screen shows a network error, an empty state or a
     * server error, depending on the presenter's code. On later pages the items already shown
     * stay, load-more is stopped and a toast is shown.
     */
    @Override
    public void onCountChanged(int errorCode) {
        if (SwordSwitches.switches1 == null || (((SwordSwitches.switches1[414] >> 7) & 1) <= 0) || !SwordProxy.proxyOneArg(errorCode, this, 3320).isSupported) {
            if (getPage() == 0) {
                this.refreshLayout.finishRefresh(false);
                if (errorCode == BasePresenter.ERROR_NETWORK) {
                    this.stateView.showNetworkError(true);
                } else if (errorCode == BasePresenter.ERROR_EMPTY) {
                    this.stateView.showDefaultEmpty();
                } else {
                    this.stateView.showDefaultServerError();
                }
            } else {
                this.refreshLayout.finishLoadMore(false);
                ToastUtil.show("网络异常");
            }
        }
    }

    /**
     * initView must run before attachView, because the presenter's callbacks use stateView,
     * refreshLayout and the adapter, which initView creates.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (((switches1[389] >> 7) & 1) > 0)) {
            SwordProxyResult proxyMoreArgs = SwordProxy.proxyMoreArgs(new Object[]{view, bundle}, this, 3120);
            if (proxyMoreArgs.isSupported) {
                return;
            }
        }
        super.onViewCreated(view, bundle);
        initView(view);
        ((SearchAlbumPresenter) this.presenter).attachView(this);
    }

    /**
     * Tells the adapter that the page is now visible, after the base class reports page entry. The
     * adapter may still be null if no view was created.
     */
    @Override
    public void reportPageIn() {
        if (SwordSwitches.switches1 == null || (((SwordSwitches.switches1[413] >> 2) & 1) <= 0) || !SwordProxy.proxyOneArg(null, this, 3307).isSupported) {
            super.reportPageIn();
            AlbumAdapter adapter = this.albumAdapter;
            if (adapter != null) {
                adapter.setPageVisible(true);
            }
        }
    }

    /**
     * Mirrors reportPageIn: the adapter is marked invisible after the base class reports page
     * exit.
     */
    @Override
    public void reportPageOut() {
        if (SwordSwitches.switches1 == null || (((SwordSwitches.switches1[413] >> 7) & 1) <= 0) || !SwordProxy.proxyOneArg(null, this, 3312).isSupported) {
            super.reportPageOut();
            AlbumAdapter adapter = this.albumAdapter;
            if (adapter != null) {
                adapter.setPageVisible(false);
            }
        }
    }

    @Override
    public void onRefreshed() {
    }

    @Override
    public SearchAlbumPresenter createPresenter() {
        if (SwordSwitches.switches1 != null && (((SwordSwitches.switches1[414] >> 5) & 1) > 0)) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(null, this, 3318);
            if (proxyOneArg.isSupported) {
                return (SearchAlbumPresenter) proxyOneArg.result;
            }
        }
        return new SearchAlbumPresenter();
    }

    @Override
    public String getPageType() {
        if (SwordSwitches.switches1 != null && (((SwordSwitches.switches1[420] >> 3) & 1) > 0)) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(null, this, 3364);
            if (proxyOneArg.isSupported) {
                return (String) proxyOneArg.result;
            }
        }
        return "SearchResultAlbum";
    }

    /**
     * Appends the new page, then sets load-more from the totals. With a total of 30 and 24 per
     * page, the first load leaves 24 of 30 and keeps load-more on. The second adds 6 to reach
     * exactly 30 and turns it off.
     */
    @Override
    public void onListLoaded(KwList<AlbumInfo> kwList) {
        if (SwordSwitches.switches1 == null || (((SwordSwitches.switches1[416] >> 0) & 1) <= 0) || !SwordProxy.proxyOneArg(kwList, this, 3329).isSupported) {
            super.onListLoaded(kwList);
            this.stateView.hideState();
            this.refreshLayout.finishLoadMore(true);
            this.refreshLayout.finishRefresh(true);
            List items = kwList.getItems();
            this.albumList.addAll(items);
            if (this.albumList.size() == kwList.getTotal()) {
                this.refreshLayout.setLoadMoreEnabled(false);
            } else {
                this.refreshLayout.setLoadMoreEnabled(true);
            }
            updateAlbumList(this.albumList);
        }
    }

    /**
     * Passes the loaded ads to the adapter. This assumes initView has already created the adapter.
     */
    @Override
    public void onAdsLoaded(List<RecordInfo> list, AdType adType) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (((switches1[416] >> 7) & 1) > 0)
                && SwordProxy.proxyMoreArgs(new Object[]{list, adType}, this, 3336).isSupported) {
            return;
        }
        this.albumAdapter.setAds(list, adType);
    }

    @Override
    public void onAdSelected(AdType adType) {
        if (SwordSwitches.switches1 == null || (((SwordSwitches.switches1[417] >> 2) & 1) <= 0) || !SwordProxy.proxyOneArg(adType, this, 3339).isSupported) {
            this.albumAdapter.selectAd(adType);
        }
    }

    /**
     * Refreshes the state text colour and redraws every grid item when the play state changes,
     * checking each view for null.
     */
    @Override
    public void onPlayStateChanged(boolean isDeep) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 == null || (((switches1[419] >> 1) & 1) <= 0) || !SwordProxy.proxyOneArg(isDeep, this, 3354).isSupported) {
            super.onPlayStateChanged(isDeep);
            StateView stateView = this.stateView;
            if (stateView != null) {
                stateView.refreshTextColor();
            }
            AlbumAdapter adapter = this.albumAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A reset clears albumList before the request, so onListLoaded appends the new page to an
     * empty list instead of stacking pages.
     */
    @Override
    public void loadData(boolean reset) {
        if (SwordSwitches.switches1 == null || (((SwordSwitches.switches1[412] >> 1) & 1) <= 0) || !SwordProxy.proxyOneArg(new Boolean(reset), this, 3298).isSupported) {
            super.loadData(reset);
            // The page number is read after super.loadData(reset) has run, and passed unchanged to
            // the presenter.
            int page = getPage();
            if (reset) {
                this.albumList.clear();
            }
            OpenStatistics.recordPage(getPageType());
            SearchReporter.reportFrom(getArguments());
            ((SearchAlbumPresenter) this.presenter).loadAlbums(this.listType, this.key, page, this.pageSize);
            // Banner ads are requested only when hasBanner is already true at the time of loading.
            if (this.hasBanner) {
                ((SearchAlbumPresenter) this.presenter).loadAds(AdType.SEARCH_ALBUM_BANNER);
            }
        }
    }

    /**
     * Registers the collect listener and reads the search keyword from the "key" argument. key
     * stays null when no arguments are given.
     */
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 == null || (((switches1[389] >> 4) & 1) <= 0) || !SwordProxy.proxyOneArg(bundle, this, 3117).isSupported) {
            super.onCreate(bundle);
            NavHostFragment.findNavController(this);
            MessageBus.getInstance().addTypedListener(SlotConstants.SEVENTH_SLOT, this.eventListener);
            Bundle arguments = getArguments();
            if (arguments != null) {
                this.key = (String) arguments.getString("key");
            }
        }
    }

    /**
     * Releases the adapter and the refresh layout if they exist, and unregisters the bus listener
     * before the base class tears down the view.
     */
    @Override
    public void onDestroyView() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (((switches1[390] >> 1) & 1) > 0) && SwordProxy.proxyOneArg(null, this, 3122).isSupported) {
            return;
        }
        AlbumAdapter adapter = this.albumAdapter;
        if (adapter != null) {
            adapter.release();
        }
        CommonRefreshLayout layout = this.refreshLayout;
        if (layout != null) {
            layout.release();
        }
        MessageBus.getInstance().removeTypedListener(SlotConstants.SEVENTH_SLOT, this.eventListener);
        super.onDestroyView();
    }
}
