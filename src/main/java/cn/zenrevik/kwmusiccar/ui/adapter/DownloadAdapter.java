/*
 * Lists download tasks, one row per chapter holder. setDownloadList fills the rows; each bind
 * picks a display name, turns the task's state into a status line and tints both texts by the
 * current skin. The delete button reports the row position to the listener set through
 * setDeleteListener.
 */
package cn.zenrevik.kwmusiccar.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.zenrevik.changtingkit.core.play.download.DownloadTask;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.mod.download.DownloadState;
import cn.zenrevik.mod.skin.SkinManager;

import java.util.ArrayList;
import java.util.List;

import model.ChapterHolder;

/**
 * The audiobook chapters being downloaded: name, state with progress, and a delete button.
 * A tap on a row pauses or resumes it (handled by the page).
 */
public class DownloadAdapter extends BaseRecyclerAdapter {

    /**
     * Rows in display order; the positions given to the delete listener index into this list.
     */
    private final List<ChapterHolder> items = new ArrayList<>();
    private DownloadItemListener deleteListener;

    public interface DownloadItemListener {
        void onDelete(int position);
    }

    /**
     * Copies the given holders in place of the old ones, and null leaves the list empty. No notify
     * call is made here, so the rows on screen change only after the adapter is notified.
     */
    public void setDownloadList(List<ChapterHolder> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
    }

    public void setDeleteListener(DownloadItemListener listener) {
        this.deleteListener = listener;
    }

    @Override
    public ChapterHolder getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TaskHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download_task, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        TaskHolder row = (TaskHolder) holder;
        ChapterHolder item = getItem(position);
        // The task may be null; stateText then shows an empty status.
        DownloadTask task = item.getChapter();
        // The name comes from the chapter bean if there is one, else from the task's chapter, else
        // it is the empty string.
        String name = item.getChapterBean() != null ? item.getChapterBean().mName
                : task != null && task.chapter != null ? task.chapter.mName : "";
        row.nameView.setText(name);
        row.stateView.setText(stateText(row.itemView, task));
        // Colours are read from the skin on every bind, so a skin change shows once the rows are
        // bound again.
        boolean deep = SkinManager.getInstance().isDeepSkin();
        row.nameView.setTextColor(SkinManager.getInstance().getColor(deep ? R.color.deep_text_c1 : R.color.shallow_text_c1));
        row.stateView.setTextColor(SkinManager.getInstance().getColor(deep ? R.color.deep_text_c2 : R.color.shallow_text_c2));
        row.deleteView.setOnClickListener(v -> {
            if (deleteListener != null) {
                deleteListener.onDelete(position);
            }
        });
    }

    /**
     * Downloading shows a percentage, Finished shows the success text, and any other state shows
     * the paused text. The progress fraction is scaled and truncated, so 0.456 gives 45.
     */
    private static String stateText(View view, DownloadTask task) {
        if (task == null) {
            return "";
        }
        if (task.state == DownloadState.Downloading) {
            return view.getContext().getString(R.string.download_progress, (int) (task.progress * 100));
        }
        if (task.state == DownloadState.Finished) {
            return view.getContext().getString(R.string.play_download_success);
        }
        return view.getContext().getString(R.string.download_paused);
    }

    static class TaskHolder extends BaseViewHolder {
        final TextView nameView;
        final TextView stateView;
        final View deleteView;

        TaskHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_task_name);
            stateView = itemView.findViewById(R.id.tv_task_state);
            deleteView = itemView.findViewById(R.id.iv_task_delete);
        }
    }
}
