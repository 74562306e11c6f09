/*
 * Shows the tasks that DownloadManager reports as still downloading, one row each, with each task
 * paired with its chapter bean in a ChapterHolder. A ChapterCallback handed to MessageCenter when
 * the view is created turns task events into refreshItem calls. Each call updates one row in
 * place, drops a row whose task has finished, or rebuilds the whole list. Tapping a row pauses or
 * resumes its task, and the delete action removes the task through DownloadManager.
 * updateEmptyState switches between the list and the empty state and passes the same list object
 * to the adapter.
 */
package cn.zenrevik.kwmusiccar.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.message.MessageCenter;
import app.message.MessageType;

import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.bean.ChapterBean;
import cn.zenrevik.mod.download.DownloadState;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.StateView;
import cn.zenrevik.kwmusiccar.ui.StateView.RetryListener;
import cn.zenrevik.kwmusiccar.ui.adapter.DownloadAdapter;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.kwmusiccar.ui.base.LoadReportingFragment;
import cn.zenrevik.kwmusiccar.ui.view.CommonScrollBar;
import cn.zenrevik.kwmusiccar.ui.view.KwGridLayoutManager;
import cn.zenrevik.kwmusiccar.ui.view.refresh.CommonRefreshLayout;
import cn.zenrevik.kwmusiccar.util.ToastUtil;
import cn.zenrevik.mod.skin.SkinManager;

import app.ui.decoration.TopLeftSpacingDecoration;
import cn.zenrevik.changtingkit.mgr.download.DownloadManager;
import model.ChapterHolder;
import cn.zenrevik.changtingkit.core.play.download.DownloadTask;

import java.util.ArrayList;
import java.util.List;

import observer.ChapterCallback;

/**
 * 下载中列表界面
 */
public class CtDownloadingFragment extends LoadReportingFragment implements RetryListener {
    private static final String TAG = "CTDownLoadingFragment";
    private CommonRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CommonScrollBar scrollBar;
    protected StateView statusView = null;
    private DownloadAdapter adapter;
    /**
     * Backing list shared with the adapter through setDownloadList; positions here are the
     * adapter's row positions, which toggleDownload and refreshItem rely on.
     */
    private List<ChapterHolder> downloadItems = new ArrayList<>();
    /**
     * Events about a single task update that task's row. Whole-list loads and errors carry no
     * usable task, so they pass null and force a full rebuild.
     */
    private ChapterCallback downloadListener = new ChapterCallback() {
        @Override
        public void onChapterSelected(DownloadTask downloadTask) {
            refreshItem(downloadTask);
        }

        @Override
        public void onChapterChanged(DownloadTask downloadTask) {
            refreshItem(downloadTask);
        }

        @Override
        public void onChapterLoaded(DownloadTask downloadTask) {
            refreshItem(downloadTask);
        }

        @Override
        public void onChaptersLoaded(List<DownloadTask> downloadTask) {
            refreshItem(null);
        }

        @Override
        public void onChapterError(ChapterBean chapterBean, int errCode, String errMsg) {
            refreshItem(null);
        }
    };

    public CtDownloadingFragment() {
        setContentLayoutRes(R.layout.only_recycleview);
    }

    private void setupRefresh() {
        refreshLayout.setScrollBar(scrollBar);
    }

    /**
     * 加载下载列表
     */
    private void loadDownloadList() {
        // Clearing first means a rebuild never duplicates rows; with a null or empty task list the
        // fragment ends up showing the empty state.
        downloadItems.clear();
        List<DownloadTask> tasks = DownloadManager.getInstance().getDownloadingTasks();
        if (tasks != null && tasks.size() > 0) {
            for (int i = 0; i < tasks.size(); i++) {
                ChapterHolder holder = new ChapterHolder();
                DownloadTask ct = tasks.get(i);
                holder.setChapter(ct);
                // The bean is kept next to its task because refreshItem finds rows by the bean's
                // mRid.
                holder.setChapterBean(DownloadManager.getInstance().getChapterBean(ct));
                downloadItems.add(holder);
            }
        }

        // 更新视图
        updateEmptyState();
    }

    private void initView(View view) {
        statusView = new StateView(view, this);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        scrollBar = view.findViewById(R.id.scrollBar);
        recyclerView = view.findViewById(R.id.recycle);
        // With no item animator, each notifyItemChanged from a task event rebinds the row in place
        // instead of cross-fading it.
        recyclerView.setItemAnimator(null);
        KwGridLayoutManager layoutManager = new KwGridLayoutManager(
                getContext(), 1, 1, false);
        RecyclerView.ItemDecoration decoration = new TopLeftSpacingDecoration(
                1, (int) getResources().getDimension(R.dimen.x1));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(decoration);

        adapter = new DownloadAdapter();
        recyclerView.setAdapter(adapter);
        // Row clicks go to toggleDownload; deletes are handled below by adapter position.
        adapter.setListener(this::toggleDownload);
        adapter.setDeleteListener(new DownloadAdapter.DownloadItemListener() {
            @Override
            public void onDelete(int item) {
                // The task is read through the adapter at the given position. On success the list
                // is rebuilt from DownloadManager rather than having the row removed locally; on
                // failure only the toast appears.
                DownloadTask downloadTask = adapter.getItem(item).getChapter();
                if (DownloadManager.getInstance().deleteTask(downloadTask)) {
                    ToastUtil.show("已删除");
                    refreshItem(null);
                } else {
                    ToastUtil.show("删除失败");
                }
            }
        });
        setupRefresh();
        // First fill of the list; it must come after the adapter is created, because
        // updateEmptyState does nothing while adapter is null.
        refreshItem(null);
        // Passes the current night-mode flag so every row is rebound once with the active skin.
        onPlayStateChanged(SkinManager.getInstance().isNightMode());
    }

    private void toggleDownload(BaseRecyclerAdapter adapter, int position) {
        ChapterHolder holder = downloadItems.get(position);
        if (holder != null) {
            DownloadTask downloadTask = holder.getChapter();
            // Only a Downloading task is paused; a task in any other state is resumed.
            if (downloadTask.state == DownloadState.Downloading) {
                DownloadManager.getInstance().pause(downloadTask);
            } else {
                DownloadManager.getInstance().resumeTask(downloadTask, true);
            }
        }
    }

    /**
     * Null means rebuild everything. For a given task, its row is found by comparing task.rid with
     * each bean's mRid. With rows of rids 5, 8, 9 and an event for 8, position is 1; if that row's
     * task is Finished, the row is removed and 5, 9 remain, otherwise only row 1 is rebound. A
     * task not found in the list also causes a full rebuild.
     */
    private void refreshItem(DownloadTask task) {
        if (task != null) {
            int position = -1;
            for (int i = 0; i < downloadItems.size(); i++) {
                if (task.rid == downloadItems.get(i).getChapterBean().mRid) {
                    position = i;
                    break;
                }
            }
            if (position > -1) {
                try {
                    ChapterHolder item = downloadItems.get(position);
                    // The state checked is that of the task held by the row, not that of the
                    // event's argument.
                    if (DownloadState.Finished == item.getChapter().state) {
                        downloadItems.remove(position);
                        adapter.setDownloadList(downloadItems);
                        adapter.notifyItemRemoved(position);
                    } else {
                        adapter.notifyItemChanged(position);
                    }
                } catch (Exception e) {
                    Logger2.error(TAG, "loadData exception " + e.getMessage());
                }
            } else {
                loadDownloadList();
            }
        } else {
            loadDownloadList();
        }
    }

    /**
     * 视图更新
     */
    private void updateEmptyState() {
        // Covers calls made before initView has created the adapter and the state view.
        if (adapter == null) {
            return;
        }
        if (downloadItems != null && downloadItems.size() > 0) {
            statusView.hideState();
        } else {
            statusView.showDefaultEmpty();
        }
        adapter.setDownloadList(downloadItems);
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onPlayStateChanged(boolean isDeep) {
        super.onPlayStateChanged(isDeep);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFragmentFirstVisible(Bundle extra) {
        super.onFragmentFirstVisible(extra);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same listener instance and message type as onViewCreated, via sendDelayed, but
        // only once the fragment itself is destroyed rather than when its view is.
        MessageCenter.getInstance().sendDelayed(MessageType.TYPE_I, downloadListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Sent after initView, so events reaching the listener find the adapter and the list
        // already set up.
        MessageCenter.getInstance().send(MessageType.TYPE_I, downloadListener);
    }
}
