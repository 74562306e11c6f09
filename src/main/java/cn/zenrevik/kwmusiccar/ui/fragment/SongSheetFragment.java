/*
 * Shows one category's song lists in a grid with paged loading, and opens a song list's own screen
 * when a cell is tapped. onViewCreated reads the category from the arguments, wires up the grid,
 * scroll listener and adapter, and calls loadData(true). loadData asks the presenter for page
 * number page of pageSize rows. Results come back through onSongListsLoaded, which appends the
 * rows and pushes them to the adapter, or through onCountChanged on error. page, isLoading and
 * hasMore are shared by the scroll listener and these callbacks, and most methods can first be
 * answered by SwordProxy when their bit in SwordSwitches.switches1 is set.
 */
package cn.zenrevik.kwmusiccar.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback2.SongListListListener;
import cn.zenrevik.base.bean.quku.CategoryListInfo;
import cn.zenrevik.base.bean.quku.SongListInfo;
import cn.zenrevik.base.log.sevicelevel.ServiceLogger;
import cn.zenrevik.base.uilib.AutoSplitTextView;
import cn.zenrevik.base.util.InputMethodUtils;
import cn.zenrevik.base.util.JumpUtils;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.StateView;
import cn.zenrevik.kwmusiccar.ui.adapter.SongSheetAdapter;
import cn.zenrevik.kwmusiccar.ui.base.BaseListFragment;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.kwmusiccar.ui.relax.RelaxFragment;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;
import cn.zenrevik.kwmusiccar.util.ToastUtil;
import cn.zenrevik.mod.skin.SkinManager;
import cn.zenrevik.mvp.presenter.SongSheetPresenter;
import cn.zenrevik.statistics.SourceType;
import cn.zenrevik.mvp.presenter.BasePresenter;
import statistics.StatisticsHub;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

/**
 * 功 能: 歌单列表
 */
public class SongSheetFragment extends BaseListFragment<SongListListListener, SongSheetPresenter>
        implements SongListListListener, View.OnClickListener, StateView.RetryListener {

    /**
     * Stays null until initAdapter runs in onViewCreated, hence the null checks in the callbacks.
     */
    private SongSheetAdapter adapter; // 适配器

    private StateView stateView;

    private NavController navController;

    private CategoryListInfo categoryInfo; // 传递过来的分类信息

    /**
     * Zero-based index of the last page requested; loadData moves it forward and onCountChanged
     * steps it back after a failed later page.
     */
    private int page = 0;   // 当前页
    /**
     * Also the threshold for hasMore: a reply shorter than this marks the last page.
     */
    private int pageSize = 20; // 每页数量

    /**
     * Holds every page loaded so far; it is cleared only on refresh and handed whole to the
     * adapter after each page.
     */
    private List<SongListInfo> songLists = new ArrayList<>(); // 歌单数据
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    /**
     * Set by the scroll listener when it requests a page and cleared by both result callbacks, so
     * further scrolling cannot ask for another page while one is outstanding.
     */
    private boolean isLoading;
    /**
     * Starts false, so no load-more happens until the first page comes back full.
     */
    private boolean hasMore;

    public SongSheetFragment() {
        setTopLayoutRes(R.layout.fragment_title);
        setContentLayoutRes(R.layout.fragment_songsheet);
    }


    private void initAdapter() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[436] >> 0) & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 3489).isSupported) {
            return;
        }
        adapter = new SongSheetAdapter(this);
        // Taps arrive in onItemClick with the adapter and the row position.
        adapter.setOnItemClickListener(this::onItemClick);

    }

    private void onItemClick(BaseRecyclerAdapter baseAdapter, int position) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[443] >> 6) & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{baseAdapter, position}, this, 3551).isSupported) {
            return;
        }
        SongListInfo item = (SongListInfo) baseAdapter.getItem(position);
        // The item's name, passed through makeNoEmptyStr, is both the key handed to the next
        // screen and the child node appended to this screen's source type.
        String uniKey = SourceType.makeNoEmptyStr(item.getName());
        SourceType nextSourceType = SourceType.makeSourceTypeWithRoot(getSourceType())
                .appendChild(uniKey);
        SongSheetFragmentDirections.ActionToSongList action =
                SongSheetFragmentDirections.actionToSongList(item, uniKey, nextSourceType);
        NavigationUtil.navigate(navController, action, R.id.songSheetFragment);
        //logger
        ServiceLogger.log(nextSourceType.generatePath(), "OPEN_PAGE");
    }

    private void loadData(boolean isRefresh) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[434] >> 1) & 1) > 0
                && SwordProxy.proxyOneArg(isRefresh, this, 3474).isSupported) {
            return;
        }
        // A refresh restarts at page 0 with an empty list; otherwise the page advances before the
        // request, e.g. after pages 0 and 1 a load-more asks for page 2.
        if (isRefresh) {
            page = 0;
            songLists.clear();
        } else {
            page += 1;
        }
        presenter.loadSongLists(categoryInfo, page, pageSize);
    }


    private void refreshAdapter(List<SongListInfo> songLists) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[439] >> 1) & 1) > 0
                && SwordProxy.proxyOneArg(songLists, this, 3514).isSupported) {
            return;
        }
        // Always receives the full accumulated list, not just the newest page.
        adapter.setData(songLists);
    }


    @Override
    public void onCountChanged(int errorCode) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[440] >> 0) & 1) > 0
                && SwordProxy.proxyOneArg(errorCode, this, 3521).isSupported) {
            return;
        }
        // The error code: 2 shows the network-error view, 3 the
        // empty view, and anything else the server-error view. A failure on a later page keeps the
        // rows already shown, steps the page number back so the next scroll asks for it again, and
        // raises a toast.
        if (page == 0) {
            if (errorCode == BasePresenter.ERROR_NETWORK) {
                stateView.showDefaultNetworkError();
            } else if (errorCode == BasePresenter.ERROR_EMPTY) {
                stateView.showDefaultEmpty();
            } else {
                stateView.showDefaultServerError();
            }
        } else {
            page -= 1;
            ToastUtil.show("网络异常");
        }
        // Both branches end the outstanding load, so a later scroll can request again.
        isLoading = false;
        if (adapter != null) {
            adapter.finishLoadMore();
        }
    }

    @Override
    public void onRetry() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[443] >> 2) & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 3547).isSupported) {
            return;
        }
        // Re-requests the current page number without changing it, which after a first-load
        // failure is page 0.
        stateView.showLoading();
        presenter.loadSongLists(categoryInfo, page, pageSize);
    }

    @Override
    public void onPlayStateChanged(boolean isDeep) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[432] >> 6) & 1) > 0
                && SwordProxy.proxyOneArg(isDeep, this, 3463).isSupported) {
            return;
        }
        super.onPlayStateChanged(isDeep);
        // Deep mode picks the deep background colour and any other mode the main one; the adapter
        // is then redrawn so its cells are rebound after the change.
        if (isDeep) {
            ViewUtils.setBackgroundColor(SkinManager.getInstance().getColor(R.color.deep_background), getCachedView());
        } else {
            ViewUtils.setBackgroundColor(SkinManager.getInstance().getColor(R.color.main_background_color), getCachedView());
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSongListsLoaded(List<SongListInfo> songLists) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[437] >> 4) & 1) > 0
                && SwordProxy.proxyOneArg(songLists, this, 3501).isSupported) {
            return;
        }
        if (adapter != null) {
            adapter.finishLoadMore();
        }
        stateView.hideState();
        // Appends rather than replaces; a refresh has already emptied the list in loadData.
        this.songLists.addAll(songLists);
        //还有次页面支持加载更多,先将load的状态恢复
        if (songLists.size() < pageSize) { //每页显示为20  最后一页的数据小于一页的数据
            hasMore = false;
        } else {
            hasMore = true;
        }
        isLoading = false;
        refreshAdapter(this.songLists);
    }


    @Override
    public void onFragmentFirstVisible(Bundle savedInstanceState) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[437] >> 0) & 1) > 0
                && SwordProxy.proxyOneArg(savedInstanceState, this, 3497).isSupported) {
            return;
        }
        super.onFragmentFirstVisible(savedInstanceState);
        // Registers this fragment with the presenter only on first visibility, not on every view
        // creation.
        presenter.attachView(this);
    }

    @Override
    public void onRefreshed() {

    }

    @Override
    public void onClick(View v) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[442] >> 0) & 1) > 0
                && SwordProxy.proxyOneArg(v, this, 3537).isSupported) {
            return;
        }
        // Handles only the four title-bar buttons by id; any other id does nothing.
        switch (v.getId()) {
            case R.id.tv_icon_back:
                navController.popBackStack();
                break;
            case R.id.iv_search:
                SearchFragment.openSearch(v);
                break;
            case R.id.iv_top_relax:
                RelaxFragment.openRelaxPage(v, getSourceType());
                break;
            case R.id.iv_top_home: //首页
                JumpUtils.jumpToLauncher(getContext());
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[428] >> 7) & 1) > 0
                && SwordProxy.proxyOneArg(savedInstanceState, this, 3432).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Looked up once here and reused by onItemClick and the back button.
        navController = NavHostFragment.findNavController(this);
    }

    @Override
    public void onDestroy() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[429] >> 7) & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 3440).isSupported) {
            return;
        }
        super.onDestroy();
        InputMethodUtils.clearInputMethodViews(getContext());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[430] >> 5) & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{view, savedInstanceState}, this, 3446).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // The category must be present in the arguments; its name becomes the title and the
        // category itself is sent with every page request.
        categoryInfo = SongSheetFragmentArgs.fromBundle(getArguments()).getCategoryInfo();
        recyclerView = super.initRecyclerView(view, R.id.recycle_view);
        stateView = new StateView(view, this);
        RelativeLayout rlContent = view.findViewById(R.id.rl_content);
        // The cast requires the base class to have given the list a GridLayoutManager, otherwise
        // it throws ClassCastException.
        layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                byte[] switches = SwordSwitches.switches1;
                if (switches != null && ((switches[416] >> 4) & 1) > 0) {
                    SwordProxyResult _result = SwordProxy.proxyOneArg(position, this, 3333);
                    if (_result.isSupported) {
                        return (Integer) _result.result;
                    }
                }
                // Items that the adapter marks as full-span take the whole row; every other item
                // takes one column.
                if (adapter != null && adapter.isFullSpanItem(position)) {
                    return layoutManager.getSpanCount();
                }
                return 1;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                byte[] switches = SwordSwitches.switches1;
                if (switches != null && ((switches[418] >> 0) & 1) > 0
                        && SwordProxy.proxyMoreArgs(new Object[]{recyclerView, newState}, this, 3345).isSupported) {
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
                //上报
                StatisticsHub.INSTANCE.reportScrollState(2, "SONGLIST_CATEGORY_LIST", newState);
                if (hasMore) {
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    int totalItemCount = layoutManager.getItemCount();
                    // Loads the next page only when the list is non-empty, its last item is
                    // visible and no request is outstanding; e.g. with 40 items, last visible
                    // position 39 triggers a load and 38 does not.
                    if (totalItemCount > 0 && (lastVisibleItem >= totalItemCount - 1) && !isLoading) {
                        isLoading = true;
                        adapter.startLoadMore();
                        loadData(false);
                    }
                }
            }
        });
        AutoSplitTextView tvTitle = view.findViewById(R.id.text_title);
        tvTitle.setText(categoryInfo.getName());
        // The adapter must exist before setAdapter, and the first load starts only after it is
        // attached; the loading view then shows until a result arrives.
        initAdapter();
        recyclerView.setAdapter(adapter);
        loadData(true);
        stateView.showLoading();
        // Applies the current skin mode once at start so the background matches before any mode
        // change arrives.
        onPlayStateChanged(SkinManager.getInstance().isDeepMode());
    }

    @Override
    public SongSheetPresenter createPresenter() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[427] >> 3) & 1) > 0) {
            SwordProxyResult _result = SwordProxy.proxyOneArg(null, this, 3420);
            if (_result.isSupported) {
                return (SongSheetPresenter) _result.result;
            }
        }
        return new SongSheetPresenter();
    }
}
