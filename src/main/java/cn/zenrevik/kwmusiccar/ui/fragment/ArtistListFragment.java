/*
 * Shows the artists of one category in a five-column grid, loaded page by page. onRetry resets the
 * paging state and asks for page 0. Each successful answer appends its artists, stores the
 * server's total and moves page on. An idle scroll that reaches the last loaded artist, while
 * fewer than total are held, asks for the next page. The loading flag keeps at most one request
 * out at a time, and nulling adapter in onDestroyView makes late answers do nothing.
 */
package cn.zenrevik.kwmusiccar.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.quku.ArtistCategoryInfo;
import cn.zenrevik.base.bean.quku.ArtistInfo;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.StateView;
import cn.zenrevik.kwmusiccar.ui.adapter.ArtistAdapter;
import cn.zenrevik.kwmusiccar.ui.base.BaseFragment;
import cn.zenrevik.kwmusiccar.ui.base.LoadReportingFragment;
import cn.zenrevik.kwmusiccar.ui.view.KwGridLayoutManager;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;
import cn.zenrevik.open.KwOpenSdk;
import cn.zenrevik.open.KwResultCallback;
import cn.zenrevik.open.base.ArtistTypeV2;
import cn.zenrevik.statistics.SourceType;

import java.util.ArrayList;
import java.util.List;

/**
 * The artists of one artist category (handed over under "artistcategory"), a page at a time as
 * the list nears its end. An artist opens the artist's page.
 */
public class ArtistListFragment extends LoadReportingFragment implements StateView.RetryListener {

    private static final int PAGE_SIZE = 40;

    private NavController navController;
    private StateView stateView;
    private ArtistAdapter adapter;
    private ArtistCategoryInfo category;
    /**
     * Holds every artist loaded so far, in page order; the adapter gets a copy of it after each
     * page.
     */
    private final List<ArtistInfo> artists = new ArrayList<>();
    /**
     * The index of the next page to request, counted from 0; it moves on only after a successful
     * page.
     */
    private int page;
    /**
     * This stays -1 until the first page arrives, so artists.size() < total is false and scrolling
     * asks for nothing before then.
     */
    private int total = -1;
    /**
     * True while a request is out; loadPage returns at once while it is set.
     */
    private boolean loading;

    public ArtistListFragment() {
        setTopLayoutRes(R.layout.fragment_title);
        setContentLayoutRes(R.layout.fragment_simple_list);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navController = NavHostFragment.findNavController(this);
        if (getArguments() != null) {
            // A missing bundle or key leaves category null, which artistType turns into All.
            category = (ArtistCategoryInfo) getArguments().getSerializable("artistcategory");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.text_title)).setText(getPageName());
        view.findViewById(R.id.tv_icon_back).setOnClickListener(v -> navController.popBackStack());
        stateView = new StateView(view, this);
        RecyclerView recyclerView = view.findViewById(R.id.recycle_view);
        final GridLayoutManager layoutManager = new KwGridLayoutManager(getContext(), 5);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ArtistAdapter(this);
        adapter.setListener((a, position) -> openArtist(adapter.getItem(position)));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                // Covers load only while the list rests.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    adapter.startLoading();
                    // For example, with total 95 and full pages of 40, pages 0, 1 and 2 bring the
                    // list to 40, 80 and then 95 artists. Once it holds 95, 95 < 95 is false and
                    // no further page is requested.
                    if (layoutManager.findLastVisibleItemPosition() >= artists.size() - 1 && artists.size() < total) {
                        loadPage();
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    adapter.stopLoading();
                }
            }
        });
        onRetry();
    }

    /**
     * The category id picks the artist type of the same code; an unknown id lists all artists.
     */
    private ArtistTypeV2 artistType() {
        if (category != null) {
            for (ArtistTypeV2 type : ArtistTypeV2.values()) {
                // The first type whose code equals the category id wins.
                if (type.getCode() == category.getCategoryId()) {
                    return type;
                }
            }
        }
        return ArtistTypeV2.All;
    }

    @Override
    public void onRetry() {
        // Resets paging so the next answer is treated as the first page again.
        page = 0;
        total = -1;
        artists.clear();
        stateView.showLoading();
        loadPage();
    }

    private void loadPage() {
        if (loading) {
            return;
        }
        loading = true;
        // The page number is captured so the callback can tell a first-page answer, which drives
        // the state view, from a later one.
        final int requested = page;
        KwOpenSdk.getMusicApi().fetchArtistsByType(artistType(), "", requested, PAGE_SIZE,
                new KwResultCallback<KwList<ArtistInfo>>() {
                    @Override
                    public void onResult(ApiResult<KwList<ArtistInfo>> result) {
                        // The flag is cleared before the adapter check, so a request that finishes
                        // after the view is gone still frees it.
                        loading = false;
                        if (adapter == null) {
                            return;
                        }
                        boolean ok = result != null && result.isOk() && result.getData() != null;
                        // Only a failed first page shows an error: a server error if the device is
                        // connected, a network error if not. A failed later page changes nothing
                        // and page stays the same, so the next idle scroll at the end asks for the
                        // same page again.
                        if (requested == 0 && !ok) {
                            if (NetworkStateUtil.isConnected()) {
                                stateView.showDefaultServerError();
                            } else {
                                stateView.showDefaultNetworkError();
                            }
                        } else if (requested == 0 && result.getData().getItems().isEmpty()) {
                            stateView.showDefaultEmpty();
                        } else if (ok) {
                            stateView.hideState();
                            artists.addAll(result.getData().getItems());
                            // total is replaced with each page's value.
                            total = result.getData().getTotal();
                            page++;
                            // The adapter gets a new copy of the list, so later appends to artists
                            // don't change the list it already holds.
                            adapter.setData(new ArrayList<>(artists));
                            adapter.startLoading();
                        }
                    }
                });
    }

    private void openArtist(ArtistInfo artistInfo) {
        if (artistInfo == null) {
            return;
        }
        String name = SourceType.makeNoEmptyStr(artistInfo.getName());
        // The arguments carry the artist name and this page's source path with that name appended;
        // the artist goes under "artistInfo".
        Bundle args = BaseFragment.buildArguments(name, SourceType.makeSourceTypeWithRoot(getSourceType()).appendChild(name));
        args.putSerializable("artistInfo", artistInfo);
        NavigationUtil.navigate(navController, R.id.artistMusicFragment, args, R.id.artistFragment);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter = null;
    }

    @Override
    public String getPageType() {
        return "ArtistList";
    }
}
