/*
 * Shows one local-disk folder and the folders below it as a list, letting the user drill into a
 * sub-folder or open a folder's songs. initViews, run from onViewCreated, reads the title,
 * category id and path from the navigation arguments, looks up the matching MusicList, sets up the
 * RecyclerView and top-bar buttons, then fills the list through refreshList and applies the
 * current skin colours. Listeners registered on the MessageBus in onCreate and removed in
 * onDestroy re-run refreshList when lists reload, and redraw the rows on playback changes or
 * finished downloads. Most methods first check a bit in SwordSwitches.switches1 and return early
 * when it is set and SwordProxy reports the call as supported.
 */
package cn.zenrevik.kwmusiccar.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.download2.DownloadTask;
import app.messaging.MessageBus;
import app.messaging.MessageTypes;
import observer.MusicChangeListener;
import observer.MusicListListener;
import app.ui.decoration.TopLeftSpacingDecoration;
import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.MainActivity;
import cn.zenrevik.kwmusiccar.ui.StateView;
import cn.zenrevik.kwmusiccar.ui.adapter.LocalListAdapter;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.kwmusiccar.ui.base.LoadReportingFragment;
import cn.zenrevik.kwmusiccar.ui.relax.RelaxFragment;
import cn.zenrevik.kwmusiccar.ui.view.CommonScrollBar;
import cn.zenrevik.kwmusiccar.ui.view.KwGridLayoutManager;
import cn.zenrevik.kwmusiccar.ui.view.refresh.CommonRefreshLayout;
import cn.zenrevik.kwmusiccar.util.EmptyPlayerListener;
import cn.zenrevik.kwmusiccar.util.LocalMusicScanUtils;
import cn.zenrevik.mod.download.DownloadState;
import cn.zenrevik.mod.playcontrol.PlayControlPanel;
import cn.zenrevik.mod.skin.SkinManager;
import cn.zenrevik.service.PlayDelegate;
import cn.zenrevik.statistics.SourceType;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import player.callback.PlaybackListener;
import player.callback.QueueListener;

/**
 * Passed as the RetryListener to the StateView that initViews builds around the page view.
 */
public class PathListFragment extends LoadReportingFragment implements StateView.RetryListener {
    /**
     * Folder shown by this page, found by path in initViews; when no scanned list matches it stays
     * null and refreshList returns without touching the adapter.
     */
    private MusicList musicList;
    private LocalListAdapter adapter = null;
    private RecyclerView recyclerView;
    private CommonScrollBar scrollBar;
    /**
     * Wraps the page view; refreshList asks it for the empty state and onPlayStateChanged
     * refreshes its text colour.
     */
    protected StateView miniPlayer = null;
    private TextView operationText, playAllText, operationIcon;
    private CommonRefreshLayout refreshLayout;
    private View reButton, smallPlayLayout;
    /**
     * Only used when non-null; onDestroyView releases it and clears the reference.
     */
    private PlayControlPanel playController;
    /**
     * Read from the navigation arguments and passed on unchanged to both destinations in
     * navigateToItem.
     */
    private int categoryId;

    /**
     * Sets the title-bar and content layouts that the base fragment uses for this page.
     */
    public PathListFragment() {
        setTopLayoutRes(R.layout.fragment_title);
        setContentLayoutRes(R.layout.fragment_music_list);
    }

    /**
     * Links the scroll bar to the refresh layout, so both must already be looked up; initViews
     * calls this only after finding them.
     */
    private void bindScrollBar() {
        byte[] switches = SwordSwitches.switches1;
        // When bit 7 of switches1[384] is set and SwordProxy reports the call as supported, the
        // rest of the method is skipped; the other methods use the same pattern with their own bit
        // and id.
        if (switches != null && (switches[384] >> 7 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 3080).isSupported) {
            return;
        }
        refreshLayout.setScrollBar(scrollBar);
    }

    private void initViews(@NonNull View view) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[381] >> 6 & 1) > 0
                && SwordProxy.proxyOneArg(view, this, 3055).isSupported) {
            return;
        }
        smallPlayLayout = view.findViewById(R.id.layout_play_small);

        miniPlayer = new StateView(view, this);
        TextView tv_title = view.findViewById(R.id.text_title);
        // Each argument read below parses the arguments bundle again through PathListFragmentArgs.
        String title = PathListFragmentArgs.fromBundle(getArguments()).getTitle();
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        } else {
            Logger2.error("LocalMusicListFragment", "no title");
        }
        categoryId = PathListFragmentArgs.fromBundle(getArguments()).getCategoryId();
        String displayPath = PathListFragmentArgs.fromBundle(getArguments()).getPath();
        // The folder is matched among local-disk lists by the path passed in the arguments.
        musicList = LocalMusicScanUtils.getInstance().findList(displayPath, ListType.LIST_LOCAL_DISK);
        // Outside default-portrait screens the page keeps its own play bar and tags it with this
        // page's source type.
        if (!ScreenUtils.isPortraitByDefault()) {
            initPlayControlViewSimple(view);
            getPlayControlView().setSourceType(getSourceType());
        } else {
            // One layout serves both orientations; in portrait the activity's bar plays instead.
            View pagePlayBar = view.findViewById(R.id.fl_play_control);
            if (pagePlayBar != null) {
                pagePlayBar.setVisibility(View.GONE);
            }
        }
        // Only applies when a controller has been attached.
        if (playController != null) {
            playController.setSourceType(getSourceType());
        }
        refreshLayout = view.findViewById(R.id.refreshLayout);
        scrollBar = view.findViewById(R.id.scrollBar);
        recyclerView = view.findViewById(R.id.recycle_view);
        // A one-column vertical grid behaves as a plain list; the decoration adds spacing of the
        // x1 dimension.
        KwGridLayoutManager layoutManager = new KwGridLayoutManager(getContext(), 1, LinearLayoutManager.VERTICAL, false);
        TopLeftSpacingDecoration decoration = new TopLeftSpacingDecoration(1,
                (int) getResources().getDimension(R.dimen.x1));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(decoration);
        adapter = new LocalListAdapter(getContext());
        recyclerView.setAdapter(adapter);
        bindRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                byte[] switches = SwordSwitches.switches1;
                if (switches != null && (switches[367] >> 7 & 1) > 0
                        && SwordProxy.proxyMoreArgs(new Object[]{recyclerView, newState}, this, 2944).isSupported) {
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
                // The small player is hidden while the list moves and shown again only once
                // scrolling settles to idle.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    smallPlayLayout.setVisibility(View.VISIBLE);//整个小播放器layout
                } else {
                    smallPlayLayout.setVisibility(View.GONE);//整个小播放器layout
                }
            }
        });
        // Row clicks open either a sub-folder page or a song list; navigateToItem decides which.
        adapter.setListener((baseAdapter, position) -> navigateToItem(baseAdapter, position));
        // Runs here because refreshLayout and scrollBar were looked up above.
        bindScrollBar();

        reButton = view.findViewById(R.id.re_btn);
        // Starts hidden; refreshList hides it again when the folder turns out to be empty.
        reButton.setVisibility(View.GONE);
        operationText = view.findViewById(R.id.text_operation);
        playAllText = view.findViewById(R.id.text_play_all);
        operationIcon = view.findViewById(R.id.iv_operation);
        view.findViewById(R.id.tv_icon_back).setOnClickListener(view1 -> navigateBack(view1));
        view.findViewById(R.id.iv_search).setOnClickListener(view1 -> openSearch(view1));
        // The relax page is opened from the fragment's root view, not from the clicked icon.
        view.findViewById(R.id.iv_top_relax).setOnClickListener(v -> openRelax(view, v));
        view.findViewById(R.id.iv_top_home).setOnClickListener(view1 -> goHome(view1));

        // This order matters: refreshList needs adapter, reButton and miniPlayer, and
        // onPlayStateChanged colours the three text views found just above, using the current
        // deep-skin flag.
        refreshList();
        onPlayStateChanged(SkinManager.getInstance().isDeepSkin());
    }

    /**
     * Records the clicked list's name in pageName and builds a child source type from it. A
     * local-disk folder other than the one named "本地音乐" opens another PathListFragment for that
     * folder's path, so folders can be browsed level by level; any other list opens the song list
     * with the clicked position.
     */
    private void navigateToItem(BaseRecyclerAdapter baseAdapter, int position) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[395] >> 4 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{baseAdapter, position}, this, 3165).isSupported) {
            return;
        }
        LocalListAdapter _adapter = (LocalListAdapter) baseAdapter;
        MusicList musicList = _adapter.getItem(position);
        pageName = SourceType.makeNoEmptyStr(musicList.getName());
        SourceType targetSourceType = SourceType.makeSourceTypeWithRoot(getSourceType()).appendChild(pageName);
        // Example: a folder row of type LIST_LOCAL_DISK named "Rock" goes to actionToPathList with
        // its path; the "本地音乐" entry or a list of another type goes to actionToMusicList.
        if (musicList.getType() == ListType.LIST_LOCAL_DISK &&
                !musicList.getName().equals("本地音乐")) {
            // 本地文件夹列表
            PathListFragmentDirections.ActionToPathList directions = PathListFragmentDirections.actionToPathList(categoryId, musicList.getPath(),
                    pageName, pageName, targetSourceType);
            NavHostFragment.findNavController(this).navigate(directions);
        } else {
            PathListFragmentDirections.ActionToMusicList directions = PathListFragmentDirections.actionToMusicList(categoryId, position, pageName, pageName, targetSourceType, false);
            NavHostFragment.findNavController(this).navigate(directions);
        }
    }

    /**
     * Pops this page through the navigation controller found from the clicked view.
     */
    private static void navigateBack(View view) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[394] >> 7 & 1) > 0
                && SwordProxy.proxyOneArg(view, null, 3160).isSupported) {
            return;
        }
        Navigation.findNavController(view).navigateUp();
    }

    /**
     * Search is opened through SearchFragment, starting from the clicked view.
     */
    private static void openSearch(View view) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[394] >> 1 & 1) > 0
                && SwordProxy.proxyOneArg(view, null, 3154).isSupported) {
            return;
        }
        SearchFragment.openSearch(view);
    }

    /**
     * The relax page gets a source type rooted at this page's own source type.
     */
    private void openRelax(View parentView, View view) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[393] >> 4 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{parentView, view}, this, 3149).isSupported) {
            return;
        }
        RelaxFragment.openRelaxPage(parentView, SourceType.makeSourceTypeWithRoot(getSourceType()));
    }

    /**
     * Switches the main activity to its home screen, and does nothing when
     * MainActivity.getActivity returns null.
     */
    private static void goHome(View view) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[392] >> 5 & 1) > 0
                && SwordProxy.proxyOneArg(view, null, 3142).isSupported) {
            return;
        }
        MainActivity mainActivity = MainActivity.getActivity();
        if (mainActivity != null) {
            mainActivity.showHome();
        }
    }

    /**
     * Collects, from every scanned path list, the folder itself and the folders beneath it, then
     * hands them to the adapter.
     */
    private void refreshList() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[385] >> 4 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 3085).isSupported) {
            return;
        }
        List<MusicList> musicLists = new ArrayList<>();
        if (musicList == null) {
            return;
        }
        String path = musicList.getPath();
        for (MusicList musicListNow : LocalMusicScanUtils.getInstance().getPathLists()) {
            String childPath = musicListNow.getPath();
            // Entries with an empty path are skipped, and nothing matches when this folder's own
            // path is empty.
            if (!TextUtils.isEmpty(childPath) && !TextUtils.isEmpty(path)) {
                if (childPath.startsWith(path)) {
                    // only the folder itself or its sub folders
                    String remain = childPath.substring(path.length());
                    // The separator test stops plain prefix matches: for path "/a/b", "/a/b"
                    // leaves "" and "/a/b/c" leaves "/c", both kept, while "/a/bc" leaves "c" and
                    // is dropped.
                    if (TextUtils.isEmpty(remain) || remain.startsWith(File.separator)) {
                        musicLists.add(musicListNow);
                    }
                }
            }
        }

        // Both branches replace the adapter's rows; an empty result also hides reButton and shows
        // the default empty state.
        if (musicLists.size() > 0) {
            adapter.setItems(musicLists);
        } else {
            adapter.setItems(musicLists);
            reButton.setVisibility(View.GONE);
            miniPlayer.showDefaultEmpty();
        }
    }


    @Override
    public void onRetry() {
    }

    @Override
    public void onPlayStateChanged(boolean isDeep) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[380] >> 2 & 1) > 0
                && SwordProxy.proxyOneArg(isDeep, this, 3043).isSupported) {
            return;
        }
        super.onPlayStateChanged(isDeep);
        if (isDeep) {
            ViewUtils.setBackgroundColor(SkinManager.getInstance().getColor(R.color.deep_background), getCachedView());
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text), playAllText, operationText, operationIcon);
        } else {
            ViewUtils.setBackgroundColor(SkinManager.getInstance().getColor(R.color.main_background_color), getCachedView());
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text), playAllText, operationText, operationIcon);
        }
        // Guards against calls that arrive before initViews has created the StateView.
        if (miniPlayer != null) {
            miniPlayer.refreshTextColor();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFragmentFirstVisible(Bundle savedInstanceState) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[388] >> 1 & 1) > 0
                && SwordProxy.proxyOneArg(savedInstanceState, this, 3106).isSupported) {
            return;
        }
        super.onFragmentFirstVisible(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[378] >> 6 & 1) > 0
                && SwordProxy.proxyOneArg(savedInstanceState, this, 3031).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        MessageBus.getInstance().addTypedListener(MessageTypes.PLAY_CONTROL, playObserver);
        MessageBus.getInstance().addTypedListener(MessageTypes.DOWNLOAD, downloadObserver);
        MessageBus.getInstance().addTypedListener(MessageTypes.LIST, listObserver);
    }

    @Override
    public void onDestroy() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[379] >> 4 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 3037).isSupported) {
            return;
        }
        super.onDestroy();
        MessageBus.getInstance().removeTypedListener(MessageTypes.PLAY_CONTROL, playObserver);
        MessageBus.getInstance().removeTypedListener(MessageTypes.DOWNLOAD, downloadObserver);
        MessageBus.getInstance().removeTypedListener(MessageTypes.LIST, listObserver);
    }

    @Override
    public void onDestroyView() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[391] >> 2 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 3131).isSupported) {
            return;
        }
        super.onDestroyView();
        // Skipped when no controller was ever attached.
        if (playController != null) {
            playController.onDestroy();
            playController = null;
        }
    }

    /**
     * Any list reload, whatever its tag or added and removed songs, rebuilds the folder rows from
     * the current scan.
     */
    private MusicListListener listObserver = new MusicListListener() {
        @Override
        public void onListsLoaded(String tag, List<Music> addList, List<Music> removeList) {
            byte[] switches = SwordSwitches.switches1;
            if (switches != null && (switches[366] >> 5 & 1) > 0
                    && SwordProxy.proxyMoreArgs(new Object[]{tag, addList, removeList}, this, 2934).isSupported) {
                return;
            }
            Log.e("IListObserversbl", "IListObserver_updateMusic");
            refreshList();
        }
    };
    /**
     * Only a download reaching the Finished state redraws the rows; other state changes are just
     * logged.
     */
    private QueueListener downloadObserver = new EmptyPlayerListener() {
        @Override
        public void onQueueReplaced(DownloadTask task) {
            byte[] switches = SwordSwitches.switches1;
            if (switches != null && (switches[367] >> 6 & 1) > 0
                    && SwordProxy.proxyOneArg(task, this, 2943).isSupported) {
                return;
            }
            Log.e("IDownloadMgrObserver", task.music.name + " " + task.state);
            if (task.state == DownloadState.Finished) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Start, prepare, pause, stop and error each redraw every row so the list reflects the current
     * playback state.
     */
    private PlaybackListener playObserver = new MusicChangeListener() {
        @Override
        public void onMusicStart(Music music) {
            byte[] switches = SwordSwitches.switches1;
            if (switches != null && (switches[369] >> 0 & 1) > 0
                    && SwordProxy.proxyOneArg(music, this, 2953).isSupported) {
                return;
            }
            adapter.notifyDataSetChanged();

        }

        @Override
        public void onMusicPrepared(Music music) {
            byte[] switches = SwordSwitches.switches1;
            if (switches != null && (switches[368] >> 3 & 1) > 0
                    && SwordProxy.proxyOneArg(music, this, 2948).isSupported) {
                return;
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onPlayPaused() {
            byte[] switches = SwordSwitches.switches1;
            if (switches != null && (switches[369] >> 6 & 1) > 0
                    && SwordProxy.proxyOneArg(null, this, 2959).isSupported) {
                return;
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onPlayStopped() {
            byte[] switches = SwordSwitches.switches1;
            if (switches != null && (switches[370] >> 6 & 1) > 0
                    && SwordProxy.proxyOneArg(null, this, 2967).isSupported) {
                return;
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onPlayError(PlayDelegate.ErrorCode code) {
            byte[] switches = SwordSwitches.switches1;
            if (switches != null && (switches[370] >> 3 & 1) > 0
                    && SwordProxy.proxyOneArg(code, this, 2964).isSupported) {
                return;
            }
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[378] >> 2 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{view, savedInstanceState}, this, 3027).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }
}
