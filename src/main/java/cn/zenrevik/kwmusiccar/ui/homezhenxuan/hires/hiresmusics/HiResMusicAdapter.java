/*
 * Lists a zone's tracks in a RecyclerView, one row per Music. Each row shows a 1-based number, the
 * name, the artist and a playing mark, all coloured for the current skin. setMusics replaces the
 * whole list and redraws it, and getItem returns null for any position outside the list. Row taps
 * go through the base adapter's listener, while the action button reports that row's track to
 * OnMusicActionListener. MusicHolder is public and static, and VinylMusicAdapter reuses it for the
 * same row layout and binding.
 */
package cn.zenrevik.kwmusiccar.ui.homezhenxuan.hires.hiresmusics;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.mod.playcontrol.PlayerStateManager;
import cn.zenrevik.mod.skin.SkinManager;
import cn.zenrevik.service.PlayProxy;

import java.util.ArrayList;
import java.util.List;

import player.PlayerManager;

/**
 * The rows of a Hi-Res zone's tracks: number, name, artist, the playing mark and an action button.
 */
public class HiResMusicAdapter extends BaseRecyclerAdapter {

    /**
     * The adapter's own list. setMusics copies the caller's elements into it, so later changes to
     * the caller's list do not change the rows.
     */
    private final List<Music> musics = new ArrayList<>();
    private OnMusicActionListener actionListener;

    public interface OnMusicActionListener {
        void onMusicAction(Music music);
    }

    public HiResMusicAdapter(Fragment fragment) {
        super(fragment);
    }

    public void setOnMusicActionListener(OnMusicActionListener listener) {
        this.actionListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        setListener(listener);
    }

    /**
     * A null list clears all rows.
     */
    public void setMusics(List<Music> list) {
        musics.clear();
        if (list != null) {
            musics.addAll(list);
        }
        // A full refresh, because the list is replaced as a whole and no item ranges are tracked.
        notifyDataSetChanged();
    }

    @Override
    public Music getItem(int position) {
        // Out-of-range positions, such as -1 or size(), give null instead of throwing.
        return position >= 0 && position < musics.size() ? musics.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return musics.size();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MusicHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_zhenxuan_music, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final Music music = getItem(position);
        MusicHolder row = (MusicHolder) holder;
        // Holders are recycled, so the click listener is set again on each bind and captures the
        // track of the current position.
        row.bind(music, position);
        row.actionView.setOnClickListener(v -> {
            // The listener is read at click time, so a listener set after the rows were bound
            // still gets the clicks.
            if (actionListener != null) {
                actionListener.onMusicAction(music);
            }
        });
    }

    /**
     * One track row; the playing mark animates while the current track plays or buffers.
     */
    public static class MusicHolder extends BaseViewHolder {
        public final TextView indexView;
        public final TextView nameView;
        public final TextView artistView;
        public final ImageView playingView;
        public final View actionView;

        public MusicHolder(View itemView) {
            super(itemView);
            indexView = itemView.findViewById(R.id.tv_index);
            nameView = itemView.findViewById(R.id.tv_name);
            artistView = itemView.findViewById(R.id.tv_artist);
            playingView = itemView.findViewById(R.id.iv_playing);
            actionView = itemView.findViewById(R.id.itv_action);
        }

        /**
         * music must not be null, because its name and artist are read directly.
         */
        public void bind(Music music, int position) {
            // Light text on the deep skin and dark text on the light one, as the other song rows.
            boolean deep = SkinManager.getInstance().isDeepSkin();
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(deep ? R.color.deep_text_c1 : R.color.shallow_text_c1), indexView, nameView);
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(deep ? R.color.deep_text_c2 : R.color.shallow_text_c2), artistView,
                    actionView instanceof TextView ? (TextView) actionView : null);
            // Positions are 0-based and the shown number is 1-based: position 0 shows "1".
            indexView.setText(String.valueOf(position + 1));
            nameView.setText(music.name);
            artistView.setText(music.artist);
            // The row of the current track swaps its number for the playing mark.
            if (PlayerStateManager.getInstance().isCurrentMusic(music)) {
                indexView.setVisibility(View.GONE);
                playingView.setVisibility(View.VISIBLE);
                PlayProxy.Status status = PlayerManager.getPlayControl().getStatus();
                // Only PLAYING and BUFFERING animate. The cast assumes the anim_page_playing
                // drawable is an AnimationDrawable.
                if (status == PlayProxy.Status.PLAYING || status == PlayProxy.Status.BUFFERING) {
                    playingView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.anim_page_playing));
                    ((AnimationDrawable) playingView.getDrawable()).start();
                } else {
                    // In any other status the mark shows a still frame instead of the animation.
                    playingView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.gif_00000));
                }
            } else {
                // Both visibilities are set again because a recycled holder may still show the
                // mark from an earlier track.
                indexView.setVisibility(View.VISIBLE);
                playingView.setVisibility(View.GONE);
            }
        }
    }
}
