/*
 * Lists the MV search results for the key passed in the arguments as a paged grid. Pages are
 * requested through SearchMvPresenter and come back through the VideoListListener callbacks.
 * Pull-to-refresh clears the collected list and searches again; load-more asks for the next page,
 * and onListLoaded appends each page, switching load-more off once the list reaches the reported
 * total. A failure on the first page shows a full-screen state, while a failure on a later page
 * only shows a toast. Because videoList lives on the fragment, a rebuilt view shows the loaded
 * videos again, and tapping a video starts playback with the whole list and that position.
 */
package cn.zenrevik.kwmusiccar.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.logging.SearchReporter;
import app.ui.decoration.TopLeftSpacingDecoration;
import app.callback2.VideoListListener;

import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.video.Video;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.StateView;
import cn.zenrevik.kwmusiccar.ui.StateView.RetryListener;
import cn.zenrevik.kwmusiccar.ui.adapter.VideoAdapter;
import cn.zenrevik.kwmusiccar.ui.base.BaseOnlineListFragment;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.kwmusiccar.ui.bean.KwMusic;
import cn.zenrevik.kwmusiccar.ui.view.CommonScrollBar;
import cn.zenrevik.kwmusiccar.ui.view.KwGridLayoutManager;
import cn.zenrevik.kwmusiccar.ui.view.refresh.CommonRefreshLayout;
import cn.zenrevik.kwmusiccar.ui.view.refresh.RefreshListener;
import cn.zenrevik.kwmusiccar.util.LoginUtils;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;
import cn.zenrevik.kwmusiccar.util.ToastUtil;
import cn.zenrevik.mvp.presenter.SearchMvPresenter;
import cn.zenrevik.open.OpenStatistics;
import cn.zenrevik.mvp.presenter.BasePresenter;

import statistics.StatisticsHub;

import java.util.ArrayList;
import java.util.List;

public class SearchMvResultFragment extends
        BaseOnlineListFragment<VideoListListener, SearchMvPresenter, Video> implements
        VideoListListener, RetryListener {
    private static final String TAG = "SearchMVResultFragment";

    private StateView statusView;
    private CommonRefreshLayout refreshLayout;
    private VideoAdapter adapter;
    private RecyclerView recyclerView;
    private List<Video> videoList = new ArrayList<>();
    /**
     * Read from the arguments under "key" in onCreate; it stays null when there are no arguments.
     */
    private String searchKey;
    private CommonScrollBar scrollBar;

    /**
     * Results requested per call; the page number itself comes from the base class through
     * getPage.
     */
    private int pageSize = 30;
    /**
     * Passed unchanged to the presenter on every search.
     */
    private int searchType = -1;//默认

    private NavController navController;

    public SearchMvResultFragment() {

        setContentLayoutRes(R.layout.only_recycleview);
    }

    private void setupRefresh() {
        refreshLayout.init();
        refreshLayout.setScrollBar(scrollBar);
        refreshLayout.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }

            @Override
            public void onLoadMore() {
                loadData(false);
            }
        });
    }

    private void initView(View view) {
        Logger2.info(TAG, "initView----------" + (statusView == null));
        // statusView doubles as the set-up-done flag, so views, adapter and listeners are wired
        // once per view and later calls for the same view return here.
        if (statusView != null) {
            return;
        }
        statusView = new StateView(view, this);
        statusView.showLoading();

        refreshLayout = view.findViewById(R.id.refreshLayout);
        scrollBar = view.findViewById(R.id.scrollBar);

        recyclerView = view.findViewById(R.id.recycle);
        adapter = new VideoAdapter(this);
        // Starts at two columns when the device is portrait by default and three otherwise. For
        // example, landscape gives 3, but if x720 resolves to 480 px the check below still lowers
        // it to 2.
        int columnCount = ScreenUtils.isPortraitByDefault() ? 2 : 3;
        // Narrow screens always use two columns
        if (getResources().getDimensionPixelOffset(R.dimen.x720) < 540) {
            columnCount = 2;
        }
        KwGridLayoutManager layoutManager = new KwGridLayoutManager(
                getContext(), columnCount, 1, false);
        RecyclerView.ItemDecoration decoration = new TopLeftSpacingDecoration(
                columnCount, (int) getResources().getDimension(R.dimen.x15), true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(decoration);
        bindRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Every scroll state change is reported under the MV_LIST tag.
                StatisticsHub.INSTANCE.reportScrollState(2, "MV_LIST", newState);
            }
        });
        adapter.setListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, int position) {
                // When the login prompt is shown, the click is dropped and nothing plays.
                if (LoginUtils.showLoginIfNeeded()) {
                    return;
                }
                KwMusic kwMusic = new KwMusic();
                kwMusic.setType(3);
                // Playback receives the full result list and the tapped index rather than a single
                // video.
                kwMusic.setVideoList(videoList);
                kwMusic.setPosition(position);
                SongListNavigation.PlayDirection direction =
                        SongListNavigation.actionPlay(kwMusic);
                NavigationUtil.navigate(navController, direction,
                        R.id.searchFragment);
            }
        });
        setupRefresh();
        // After a view rebuild, videos loaded earlier are shown at once without waiting for a new
        // request.
        if (!videoList.isEmpty()) {
            statusView.hideState();
            showVideos(videoList);
        }

    }

    private void showVideos(List<Video> videoList) {
        adapter.setVideoList(videoList);
    }

    @Override
    public void onListLoaded(KwList<Video> t) {
        super.onListLoaded(t);
        statusView.hideState();
        // Both indicators are finished here because this callback serves refresh and load-more
        // alike.
        refreshLayout.finishRefresh(true);
        refreshLayout.finishLoadMore(true);
        List<Video> items = t.getItems();
        videoList.addAll(items);
        // The accumulated size, not the page size, is compared with the total. With a total of 70
        // and 30 per page, sizes 30 and 60 keep load-more on, and the third page's 10 items reach
        // 70 and switch it off.
        if (videoList.size() == t.getTotal()) {
            refreshLayout.setLoadMoreEnabled(false);
        } else {
            refreshLayout.setLoadMoreEnabled(true);
        }
        showVideos(videoList);
    }

    @Override
    public void onRefreshed() {

    }

    @Override
    public void onCountChanged(int errorCode) {
        // Page 0 means the first request failed, so the whole view shows an error or empty state.
        // On later pages the loaded rows stay, load-more is ended as failed, and a toast is shown.
        if (getPage() == 0) {
            refreshLayout.finishRefresh(false);
            // ERROR_NETWORK and ERROR_EMPTY have their own states; any other code is shown as a
            // server error.
            if (errorCode == BasePresenter.ERROR_NETWORK) {
                statusView.showDefaultNetworkError();
            } else if (errorCode == BasePresenter.ERROR_EMPTY) {
                statusView.showDefaultEmpty();
            } else {
                statusView.showDefaultServerError();
            }
        } else {
            refreshLayout.finishLoadMore(false);
            ToastUtil.show("网络异常");
        }
    }

    @Override
    public void onRetry() {
        // Retry always starts again from the first page.
        statusView.showLoading();
        loadData(true);
    }

    @Override
    public void onPlayStateChanged(boolean isDeep) {
        super.onPlayStateChanged(isDeep);
        // The null checks cover calls made while no view exists, since these fields are set in
        // initView and statusView is cleared in onDestroyView.
        if (statusView != null) {
            statusView.refreshTextColor();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadData(boolean refresh) {
        super.loadData(refresh);
        // Clearing before the request lets onListLoaded append from an empty list; load-more keeps
        // the existing rows.
        if (refresh) {
            videoList.clear();
        }
        // Page and source reports are sent on every request, load-more included.
        OpenStatistics.reportPage(getPageType());
        SearchReporter.reportFrom(getArguments());
        // Read after super.loadData, so any page change made there is the one used.
        int page = getPage();
        presenter.search(searchType, searchKey, page, pageSize);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up once here and used later by item clicks.
        navController = NavHostFragment.findNavController(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            searchKey = bundle.getString("key");
        }
        Logger2.info(TAG, "onCreate----------");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.info(TAG, "onDestroy----------");
    }

    @Override
    public void onDestroyView() {
        // Frees the view-bound objects before super. Clearing statusView lets the next
        // onViewCreated run the full setup again, while videoList survives for reuse.
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        if (refreshLayout != null) {
            refreshLayout.release();
        }
        if (adapter != null) {
            adapter.detach();
        }
        statusView = null;
        super.onDestroyView();

        Logger2.info(TAG, "onDestroyView----------");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger2.info(TAG, "onViewCreated----------");
        initView(view);
        // The presenter is attached only after initView, because its callbacks use statusView,
        // refreshLayout and adapter.
        presenter.attachView(this);
    }

    @Override
    public String getPageType() {
        // Page type that loadData reports through OpenStatistics.reportPage on each request.
        return "SearchResultMV";
    }

    @Override
    public SearchMvPresenter createPresenter() {
        return new SearchMvPresenter();
    }
}
