/*
 * Lists the queue's songs from a copy of a MusicList, binding each row through HiResMusicAdapter's
 * music row and turning its action view into a delete button. A delete tap only reports the row
 * position to the DeleteListener. Removing the song and calling setData again is left to the
 * owner.
 */
package cn.zenrevik.kwmusiccar.ui.nowplaying;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.kwmusiccar.ui.homezhenxuan.hires.hiresmusics.HiResMusicAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The now-playing queue: one row per song, the current one marked, each with a delete button.
 */
public class PlayingListAdapter extends BaseRecyclerAdapter {

    private final Context context;
    private final List<Music> musics = new ArrayList<>();
    private DeleteListener deleteListener;

    public interface DeleteListener {
        void onDelete(PlayingListAdapter adapter, int position);
    }

    public PlayingListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Shows the songs of the list; null shows none.
     */
    public void setData(MusicList musicList) {
        // Copying means later changes to the MusicList show only after the next setData.
        musics.clear();
        if (musicList != null && musicList.getMusics() != null) {
            musics.addAll(musicList.getMusics());
        }
        notifyDataSetChanged();
    }

    public void setDeleteListener(DeleteListener listener) {
        this.deleteListener = listener;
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
        // Reuses the row layout and holder of the HiRes list, so these rows look and bind like
        // that adapter's.
        return new HiResMusicAdapter.MusicHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_zhenxuan_music, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        HiResMusicAdapter.MusicHolder row = (HiResMusicAdapter.MusicHolder) holder;
        row.bind(getItem(position), position);
        // Only a TextView action view gets the delete label; any other view keeps its own look but
        // still takes the click.
        if (row.actionView instanceof TextView) {
            ((TextView) row.actionView).setText(R.string.delete);
        }
        row.actionView.setOnClickListener(v -> {
            if (deleteListener != null) {
                // Position as bound; a removal must be followed by setData so later rows get their
                // new positions.
                deleteListener.onDelete(PlayingListAdapter.this, position);
            }
        });
    }
}
