/*
 * Shows local music lists in a single-column vertical grid. Each row is a MusicList from
 * LocalMusicScanUtils whose path passes StringUtils.isNotEmpty. Tapping a row navigates either to
 * a path list by folder path or to a music list by row position. onViewCreated builds the views
 * and registers two MessageBus listeners, and onDestroyView removes them. Title, note, pair,
 * subtitle, hide, resume and some list-load events all rebuild the rows through refreshList.
 * refreshList uses adapter and stateView, which onViewCreated assigns, so it relies on running
 * after that. Each method can be handed to SwordProxy first, through the same switch-bit check.
 */
package cn.zenrevik.kwmusiccar.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.messaging.MessageBus;
import app.messaging.MessageTypes;
import app.support.SlotConstants;
import app.ui.decoration.TopLeftSpacingDecoration;

import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.StateView;
import cn.zenrevik.kwmusiccar.ui.adapter.LocalListAdapter;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.kwmusiccar.ui.base.LoadReportingFragment;
import cn.zenrevik.kwmusiccar.ui.view.KwGridLayoutManager;
import cn.zenrevik.kwmusiccar.util.LocalMusicScanUtils;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;
import cn.zenrevik.mod.skin.SkinManager;
import cn.zenrevik.statistics.SourceType;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import player.callback.HideListener;
import player.callback.MusicListsListener;

import java.util.ArrayList;
import java.util.List;

public class LocalListFragment extends LoadReportingFragment implements MusicListsListener, StateView.RetryListener {
    /**
     * Stays null until onViewCreated. refreshList and onPlayStateChanged dereference it.
     */
    private LocalListAdapter adapter = null;
    private RecyclerView recyclerView;
    private StateView stateView;

    public LocalListFragment() {
        super();
        setContentLayoutRes(R.layout.layout_content_local);
    }

    /**
     * Rebuilds the rows from scratch on each call. For example, three scanned lists with one empty
     * path give the adapter two rows and hide the state view. If every path is empty, the default
     * empty state is shown.
     */
    private void refreshList() {
        byte[] bArr = SwordSwitches.switches1;
        if (bArr != null && ((bArr[338] >> 1) & 1) > 0 && SwordProxy.proxyOneArg(null, this, 2706).isSupported) {
            return;
        }
        List<MusicList> musicLists = new ArrayList<>();
        for (MusicList list : LocalMusicScanUtils.getInstance().getPathLists()) {
            if (StringUtils.isNotEmpty(list.getPath()))
                musicLists.add(list);
        }
        adapter.setItems(musicLists);

        // A size of 0 is the only case that reaches showDefaultEmpty. Otherwise any visible
        // loading or empty state is cleared.
        if (musicLists.size() <= 0) {
            stateView.showDefaultEmpty();
        } else {
            stateView.hideState();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        byte[] bArr = SwordSwitches.switches1;
        if (bArr != null && ((bArr[336] >> 6) & 1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{view, savedInstanceState}, this, 2695).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Both registrations are undone in onDestroyView, so bus events stop calling refreshList
        // once this fragment's views are gone.
        MessageBus.getInstance().addTypedListener(MessageTypes.MUSIC_LISTS, this);
        MessageBus.getInstance().addTypedListener(SlotConstants.TWELFTH_SLOT, refreshListener);

        recyclerView = view.findViewById(R.id.rv_content);
        stateView = new StateView(view, this);
        // Uses a span count of 1, matching the columns value given to the spacing decoration
        // below.
        KwGridLayoutManager layoutManager = new KwGridLayoutManager(getContext(), 1, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        bindRecyclerView(recyclerView);
        adapter = new LocalListAdapter(getContext());
        int columns = 1;
        // getDimension returns a float. The cast truncates it toward zero to give whole pixels.
        int spacing = (int)getResources().getDimension(R.dimen.x1);
        TopLeftSpacingDecoration itemDecoration = new TopLeftSpacingDecoration(columns, spacing);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
        // Forwards each scroll-state change to pageListener, when one is set.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                byte[] bArr = SwordSwitches.switches1;
                if (bArr != null && ((bArr[333] >> 2) & 1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{recyclerView, newState}, this, 2667).isSupported) {
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
                if (pageListener != null) {
                    pageListener.onScrollStateChanged(newState);
                }
            }
        });
        // Runs after the adapter is attached so the first rows show at once. The click listener
        // set afterwards still applies to every row.
        refreshList();

        adapter.setListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, int position) {
                byte[] bArr = SwordSwitches.switches1;
                if (bArr != null && ((bArr[333] >> 4) & 1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{adapter, position}, this, 2669).isSupported) {
                    return;
                }
                MusicList list = ((LocalListAdapter) adapter).getItem(position);
                // Updates the shared pageName on each click. The same value is passed as two of
                // the navigation arguments.
                pageName = SourceType.makeNoEmptyStr(list.getName());
                SourceType sourceType = SourceType.makeSourceTypeWithRoot(getSourceType()).appendChild(pageName);
                // Local-disk lists other than the one with that literal name open as a path list
                // by their path. Every other list, including that one, opens as a music list by
                // its row position.
                if (list.getType() == ListType.LIST_LOCAL_DISK && !list.getName().equals("本地音乐")) {
                    PathListFragmentDirections.ActionToPathList request = PathListFragmentDirections.actionToPathList(
                            18,
                            list.getPath(), pageName, pageName, sourceType);
                    NavigationUtil.navigate(LocalListFragment.this, request);
                } else {
                    PathListFragmentDirections.ActionToMusicList request = PathListFragmentDirections.actionToMusicList(
                            18,
                            position, pageName, pageName, sourceType, true);
                    NavigationUtil.navigate(LocalListFragment.this, request);
                }
            }
        });
        // Applies the current night-mode flag once at startup. onPlayStateChanged rebinds every
        // row.
        onPlayStateChanged(SkinManager.getInstance().isNightMode());
    }

    /**
     * Registered on TWELFTH_SLOT. Each onHide rebuilds the rows.
     */
    private final HideListener refreshListener = new HideListener() {
        @Override
        public void onHide() {
            byte[] bArr = SwordSwitches.switches1;
            if (bArr != null && ((bArr[333] >> 1) & 1) > 0 && SwordProxy.proxyOneArg(null, this, 2666).isSupported) {
                return;
            }
            refreshList();
        }
    };

    @Override
    public void onDestroyView() {
        byte[] bArr = SwordSwitches.switches1;
        if (bArr != null && ((bArr[339] >> 4) & 1) > 0 && SwordProxy.proxyOneArg(null, this, 2717).isSupported) {
            return;
        }
        super.onDestroyView();
        MessageBus.getInstance().removeTypedListener(MessageTypes.MUSIC_LISTS, this);
        MessageBus.getInstance().removeTypedListener(SlotConstants.TWELFTH_SLOT, refreshListener);
    }

    @Override
    public void onTitleChanged(String title) {
        byte[] bArr = SwordSwitches.switches1;
        if (bArr != null && ((bArr[341] >> 5) & 1) > 0 && SwordProxy.proxyOneArg(title, this, 2734).isSupported) {
            return;
        }
        refreshList();
    }

    @Override
    public void onNoteChanged(String note) {
        byte[] bArr = SwordSwitches.switches1;
        if (bArr != null && ((bArr[340] >> 7) & 1) > 0 && SwordProxy.proxyOneArg(note, this, 2728).isSupported) {
            return;
        }
        refreshList();
    }

    @Override
    public void onPairUpdated(String key, String value) {
        byte[] bArr = SwordSwitches.switches1;
        if (bArr != null && ((bArr[342] >> 1) & 1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{key, value}, this, 2738).isSupported) {
            return;
        }
        refreshList();
    }

    @Override
    public void onListsLoaded(String nowTitle, List<Music> musicList, List<Music> offlineList) {
        byte[] bArr = SwordSwitches.switches1;
        if (bArr != null && ((bArr[342] >> 4) & 1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{nowTitle, musicList, offlineList}, this, 2741).isSupported) {
            return;
        }
        // Refreshes only when both lists are null. Any load that carries a list leaves the rows as
        // they are.
        if (musicList == null && offlineList == null) {
            refreshList();
        }
    }

    @Override
    public void onListCleared() {
    }

    @Override
    public void onSubtitleChanged(String subtitle) {
        byte[] bArr = SwordSwitches.switches1;
        if (bArr != null && ((bArr[343] >> 0) & 1) > 0 && SwordProxy.proxyOneArg(subtitle, this, 2745).isSupported) {
            return;
        }
        refreshList();
    }

    @Override
    public void onEmptyState() {
    }

    @Override
    public void onRetry() {
        byte[] bArr = SwordSwitches.switches1;
        if (bArr != null && ((bArr[344] >> 1) & 1) > 0 && SwordProxy.proxyOneArg(null, this, 2754).isSupported) {
            return;
        }
        // refreshList runs synchronously and always ends by calling either showDefaultEmpty or
        // hideState, so the loading state lasts only for that call.
        stateView.showLoading();
        refreshList();
    }

    @Override
    public void onRefreshDone() {
    }

    @Override
    public void onPlayStateChanged(boolean isDeep) {
        byte[] bArr = SwordSwitches.switches1;
        if (bArr != null && ((bArr[343] >> 6) & 1) > 0 && SwordProxy.proxyOneArg(isDeep, this, 2751).isSupported) {
            return;
        }
        super.onPlayStateChanged(isDeep);
        // Rebinds every visible row so its appearance follows the new flag.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFragmentResume() {
        byte[] bArr = SwordSwitches.switches1;
        if (bArr != null && ((bArr[339] >> 1) & 1) > 0 && SwordProxy.proxyOneArg(null, this, 2714).isSupported) {
            return;
        }
        super.onFragmentResume();
        // Rebuilds on each resume, so scan results that changed while the fragment was hidden
        // appear.
        refreshList();
    }
}
