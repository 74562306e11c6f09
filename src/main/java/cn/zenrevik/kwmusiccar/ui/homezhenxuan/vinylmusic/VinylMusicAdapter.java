/*
 * Shows a vinyl album's tracks using HiResMusicAdapter's row holder, with the action button
 * hidden. setVinylMusicList unwraps each VinylMusicInfo into its Music, fills in the source path
 * on tracks that have none, and replaces the list. getMusics returns the same live list the rows
 * show.
 */
package cn.zenrevik.kwmusiccar.ui.homezhenxuan.vinylmusic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.vinylquku.VinylMusicInfo;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.kwmusiccar.ui.homezhenxuan.hires.hiresmusics.HiResMusicAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The track rows of a vinyl album. Each track is played with the page's source path.
 */
public class VinylMusicAdapter extends BaseRecyclerAdapter {

    private final List<Music> musics = new ArrayList<>();
    private String sourcePath;

    /**
     * Must be called before setVinylMusicList. Tracks that were already added keep the path they
     * were given.
     */
    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        setListener(listener);
    }

    /**
     * Entries without a song are left out.
     */
    public void setVinylMusicList(List<VinylMusicInfo> list) {
        musics.clear();
        if (list != null) {
            for (VinylMusicInfo info : list) {
                if (info != null && info.getMusic() != null) {
                    Music music = info.getMusic();
                    // A path the track already carries is kept; only a null path is filled with
                    // the page's path.
                    if (music.playSourcePath == null) {
                        music.playSourcePath = sourcePath;
                    }
                    musics.add(music);
                }
            }
        }
        notifyDataSetChanged();
    }

    public List<Music> getMusics() {
        return musics;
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
        HiResMusicAdapter.MusicHolder holder = new HiResMusicAdapter.MusicHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_zhenxuan_music, parent, false));
        // The button is hidden when the holder is created, and onBindViewHolder here sets no
        // listener on it.
        holder.actionView.setVisibility(View.GONE);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ((HiResMusicAdapter.MusicHolder) holder).bind(getItem(position), position);
    }
}
