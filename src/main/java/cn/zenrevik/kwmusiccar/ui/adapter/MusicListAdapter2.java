/*
 * Shows songs with an action button on each row, whose label and visibility follow two flags.
 * setData, setDeleteMode and setMoreEnabled each redraw every row. Each bind hands the song to the
 * shared music holder and then sets up the action button. Taps in delete mode and in more mode
 * both go to the same listener, which alone decides what a tap does.
 */
package cn.zenrevik.kwmusiccar.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.kwmusiccar.ui.homezhenxuan.hires.hiresmusics.HiResMusicAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The song rows of a saved list (recent, liked, downloaded, local). Each row's button deletes the
 * song in delete mode and opens its menu otherwise; it can be hidden altogether.
 */
public class MusicListAdapter2 extends BaseRecyclerAdapter {

    private final List<Music> musics = new ArrayList<>();
    /**
     * Only switches the button label to delete; a tap still calls onMoreClick.
     */
    private boolean deleteMode;
    /**
     * When false the button is GONE, so it takes no space and gets no taps.
     */
    private boolean moreEnabled = true;
    private OnMoreClickListener moreClickListener;

    public interface OnMoreClickListener {
        void onMoreClick(Music music);
    }

    public MusicListAdapter2(Fragment fragment) {
        super(fragment);
    }

    public void setData(List<Music> list) {
        musics.clear();
        if (list != null) {
            musics.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        notifyDataSetChanged();
    }

    public boolean isDeleteMode() {
        return deleteMode;
    }

    public void setMoreEnabled(boolean moreEnabled) {
        this.moreEnabled = moreEnabled;
        notifyDataSetChanged();
    }

    public void setOnMoreClickListener(OnMoreClickListener listener) {
        this.moreClickListener = listener;
    }

    @Override
    public Music getItem(int position) {
        return position >= 0 && position < musics.size() ? musics.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return musics.size();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the hi-res list's music holder and layout, so that holder's bind fills in the song
        // details.
        return new HiResMusicAdapter.MusicHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_zhenxuan_music, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        HiResMusicAdapter.MusicHolder row = (HiResMusicAdapter.MusicHolder) holder;
        final Music music = getItem(position);
        row.bind(music, position);
        row.actionView.setVisibility(moreEnabled ? View.VISIBLE : View.GONE);
        // The label is set only when the action view is a TextView; any other view looks the same
        // in both modes.
        if (row.actionView instanceof TextView) {
            ((TextView) row.actionView).setText(deleteMode ? R.string.delete : R.string.more);
        }
        // The listener gets the song bound here, not the position. A null listener makes taps do
        // nothing.
        row.actionView.setOnClickListener(v -> {
            if (moreClickListener != null) {
                moreClickListener.onMoreClick(music);
            }
        });
    }
}
