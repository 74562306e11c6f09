/*
 * Lists the artist groups of the locally scanned songs, one row each, and reads them synchronously
 * from LocalMusicScanUtils. onRetry reloads them when the view is created, on every resume, and
 * when a message arrives on the bus slot TWELFTH_SLOT. The bus listener is added in onViewCreated
 * and removed in onDestroyView, so the two calls must stay paired. Tapping a row navigates to the
 * local song list with type 19 and the row's position as the index.
 */
package cn.zenrevik.kwmusiccar.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.messaging.MessageBus;
import app.support.SlotConstants;

import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.StateView;
import cn.zenrevik.kwmusiccar.ui.adapter.LocalListAdapter;
import cn.zenrevik.kwmusiccar.ui.base.LoadReportingFragment;
import cn.zenrevik.kwmusiccar.util.LocalMusicScanUtils;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;
import cn.zenrevik.statistics.SourceType;

import player.callback.HideListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The artist tab of local music: one row per artist of the scanned songs, rebuilt when the scan
 * announces a change of the local lists and on resume. A row opens that artist's songs (list
 * type 19, by position).
 */
public class LocalArtistFragment extends LoadReportingFragment implements StateView.RetryListener {

    /**
     * The list type of the artist lists. The row position is passed as the index among them, so
     * rows must stay in the order getArtistLists returns.
     */
    private static final int LIST_TYPE_ARTIST = 19;

    private StateView stateView;
    private LocalListAdapter adapter;
    /**
     * Kept as one object in a field so that removeTypedListener receives the same instance that
     * addTypedListener got.
     */
    private final HideListener refreshListener = this::onRetry;

    public LocalArtistFragment() {
        setContentLayoutRes(R.layout.fragment_simple_list);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        stateView = new StateView(view, this);
        RecyclerView recyclerView = view.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LocalListAdapter(getContext());
        adapter.setListener((a, position) -> openArtist(position));
        recyclerView.setAdapter(adapter);
        onRetry();
        // Registered after the first load, so only later scan changes trigger reloads.
        MessageBus.getInstance().addTypedListener(SlotConstants.TWELFTH_SLOT, refreshListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MessageBus.getInstance().removeTypedListener(SlotConstants.TWELFTH_SLOT, refreshListener);
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // adapter is null only before the first onViewCreated. onRetry needs both the adapter and
        // stateView, so resume skips the reload until then.
        if (adapter != null) {
            onRetry();
        }
    }

    @Override
    public void onRetry() {
        // Copied into a new list, so the adapter holds its own list rather than the one the scan
        // utility returns.
        List<MusicList> lists = new ArrayList<MusicList>(LocalMusicScanUtils.getInstance().getArtistLists());
        adapter.setItems(lists);
        if (lists.isEmpty()) {
            stateView.showDefaultEmpty();
        } else {
            stateView.hideState();
        }
    }

    private void openArtist(int position) {
        MusicList list = adapter.getItem(position);
        if (list == null) {
            return;
        }
        String name = SourceType.makeNoEmptyStr(list.getName());
        // The last argument is clearMusicTag. The name is used both as title and page name.
        NavigationUtil.navigate(this, PathListFragmentDirections.actionToMusicList(LIST_TYPE_ARTIST, position, name, name,
                SourceType.makeSourceTypeWithRoot(getSourceType()).appendChild(name), true));
    }

    @Override
    public String getPageType() {
        return "LocalArtist";
    }
}
