/*
 * Shows the user's collected vinyl albums in a five-column grid and opens a tapped album's page.
 * onViewCreated builds the StateView, the grid and the adapter, then starts the first fetch
 * through onRetry. The fetch callback switches the StateView to network error, server error, empty
 * or content. onDestroyView drops the adapter, and the callback uses that null adapter to tell
 * that the view is gone.
 */
package cn.zenrevik.kwmusiccar.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrevik.base.bean.vinylquku.VinylAlbumInfo;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.StateView;
import cn.zenrevik.kwmusiccar.ui.base.BaseFragment;
import cn.zenrevik.kwmusiccar.ui.base.LoadReportingFragment;
import cn.zenrevik.kwmusiccar.ui.homeradio.TabEntityAdapter;
import cn.zenrevik.kwmusiccar.ui.view.KwGridLayoutManager;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;
import cn.zenrevik.mod.quku.QukuRequestState;
import cn.zenrevik.open.AlbumListCallback;
import cn.zenrevik.statistics.SourceType;

import java.util.List;

import vinyl.VinylCollectApi;

/**
 * The vinyl tab of my collection: the vinyl albums the user collected. An album opens its vinyl
 * page.
 */
public class VinylListFragment extends LoadReportingFragment implements StateView.RetryListener {

    private StateView stateView;
    private TabEntityAdapter<VinylAlbumInfo> adapter;

    public VinylListFragment() {
        setContentLayoutRes(R.layout.fragment_simple_list);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        stateView = new StateView(view, this);
        RecyclerView recyclerView = view.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new KwGridLayoutManager(getContext(), 5));
        adapter = new TabEntityAdapter<>();
        // The click gives a position; getItem returns null for a position outside the list, and
        // openAlbum ignores null.
        adapter.setOnItemClick((a, position) -> openAlbum(adapter.getItem(position)));
        recyclerView.setAdapter(adapter);
        onRetry();
    }

    @Override
    public void onRetry() {
        stateView.showLoading();
        VinylCollectApi.fetchCollectedAlbumList(new AlbumListCallback() {
            @Override
            public void onAlbumList(QukuRequestState state, String message, List<VinylAlbumInfo> albums) {
                // A result that arrives after onDestroyView finds the adapter null and is dropped,
                // so no stale view is touched.
                if (adapter == null) {
                    return;
                }
                // Missing network is checked before any other failure. A successful but null or
                // empty list shows the empty state, and the adapter keeps whatever it already
                // held.
                if (state == QukuRequestState.NET_UNAVAILABLE) {
                    stateView.showDefaultNetworkError();
                } else if (state != QukuRequestState.SUCCESS) {
                    stateView.showDefaultServerError();
                } else if (albums == null || albums.isEmpty()) {
                    stateView.showDefaultEmpty();
                } else {
                    stateView.hideState();
                    adapter.setData(albums);
                }
            }
        });
    }

    private void openAlbum(VinylAlbumInfo album) {
        if (album == null) {
            return;
        }
        // The name passes through makeNoEmptyStr before it serves as both the page title and the
        // new child appended to this page's source path.
        String name = SourceType.makeNoEmptyStr(album.getName());
        Bundle args = BaseFragment.buildArguments(name, SourceType.makeSourceTypeWithRoot(getSourceType()).appendChild(name));
        args.putSerializable("album", album);
        NavigationUtil.navigate(NavHostFragment.findNavController(this), R.id.vinylMusicFragment, args,
                R.id.MyCollectionFragment);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter = null;
    }

    @Override
    public String getPageType() {
        return "CollectVinyl";
    }
}
