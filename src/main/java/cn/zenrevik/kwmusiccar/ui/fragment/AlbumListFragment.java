/*
 * Lists the albums in the user's collection in a five-column grid. onViewCreated builds the
 * StateView, the grid and the adapter, then starts the first load through onRetry, which StateView
 * also calls on retry. The result callback pulls every AlbumInfo out of the answer's sections and
 * picks the error, empty or filled state. Clearing the adapter in onDestroyView makes a callback
 * that arrives after the view is gone do nothing. A tapped album navigates to the album page with
 * its arguments.
 */
package cn.zenrevik.kwmusiccar.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.online.OnlineRootInfo;

import cn.zenrevik.base.bean.online.BaseOnlineSection;
import cn.zenrevik.base.bean.quku.AlbumInfo;
import cn.zenrevik.base.bean.quku.BaseQukuItem;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.StateView;
import cn.zenrevik.kwmusiccar.ui.adapter.AlbumAdapter2;
import cn.zenrevik.kwmusiccar.ui.base.BaseFragment;
import cn.zenrevik.kwmusiccar.ui.base.LoadReportingFragment;
import cn.zenrevik.kwmusiccar.ui.view.KwGridLayoutManager;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;
import cn.zenrevik.mod.quku.QukuRequestState;
import cn.zenrevik.open.FavoriteType;
import cn.zenrevik.statistics.SourceType;
import cn.zenrevik.unkeep.mod.userinfo.UserFavoriteManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The album tab of my collection: the albums the user collected. An album opens its page.
 */
public class AlbumListFragment extends LoadReportingFragment implements StateView.RetryListener {

    /**
     * Only one request is made, starting at offset 0 and asking for this many albums; no later
     * page is requested.
     */
    private static final int PAGE_SIZE = 100;

    private StateView stateView;
    private AlbumAdapter2 adapter;

    public AlbumListFragment() {
        setContentLayoutRes(R.layout.fragment_simple_list);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        stateView = new StateView(view, this);
        RecyclerView recyclerView = view.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new KwGridLayoutManager(getContext(), 5));
        adapter = new AlbumAdapter2(this);
        // The click looks up the album by position in the adapter; openAlbum ignores a null item.
        adapter.setListener((a, position) -> openAlbum(adapter.getItem(position)));
        recyclerView.setAdapter(adapter);
        onRetry();
    }

    @Override
    public void onRetry() {
        stateView.showLoading();
        new UserFavoriteManager().fetchFavorites(FavoriteType.Album, 0, PAGE_SIZE,
                (QukuRequestState state, String message, OnlineRootInfo result) -> {
                    // adapter is null once the view is destroyed, so a late answer is dropped
                    // before it touches stateView.
                    if (adapter == null) {
                        return;
                    }
                    List<AlbumInfo> albums = new ArrayList<>();
                    if (result != null) {
                        // Items of other types in any section are skipped, and a null result
                        // leaves the list empty.
                        for (BaseOnlineSection section : result.getSections()) {
                            for (BaseQukuItem item : section.getItems()) {
                                if (item instanceof AlbumInfo) {
                                    albums.add((AlbumInfo) item);
                                }
                            }
                        }
                    }
                    // NET_UNAVAILABLE shows the network error. Any other state except SUCCESS
                    // shows the server error, even if albums were found. SUCCESS with no AlbumInfo
                    // shows the empty state.
                    if (state == QukuRequestState.NET_UNAVAILABLE) {
                        stateView.showDefaultNetworkError();
                    } else if (state != QukuRequestState.SUCCESS) {
                        stateView.showDefaultServerError();
                    } else if (albums.isEmpty()) {
                        stateView.showDefaultEmpty();
                    } else {
                        stateView.hideState();
                        adapter.setAlbums(albums);
                    }
                });
    }

    private void openAlbum(AlbumInfo album) {
        if (album == null) {
            return;
        }
        String name = SourceType.makeNoEmptyStr(album.getName());
        // The arguments carry the album name and this page's source path with that name appended.
        // The album itself goes under "album", the key AlbumMusicFragmentArgs.fromBundle requires.
        Bundle args = BaseFragment.buildArguments(name, SourceType.makeSourceTypeWithRoot(getSourceType()).appendChild(name));
        args.putSerializable("album", album);
        NavigationUtil.navigate(NavHostFragment.findNavController(this),
                R.id.action_myCollectionFragment_to_albumMusicFragment, args, R.id.MyCollectionFragment);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter = null;
    }

    @Override
    public String getPageType() {
        return "CollectAlbum";
    }
}
