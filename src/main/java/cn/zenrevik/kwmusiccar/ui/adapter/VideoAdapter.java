/*
 * Shows MV search results as cards. setVideoList replaces the videos and redraws. Each bind writes
 * the title, formats the duration as minutes and seconds, tints the title by skin and loads the
 * cover with the rounded-corner options built in the constructor. detach hands off to the base
 * class's release.
 */
package cn.zenrevik.kwmusiccar.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.zenrevik.base.bean.video.Video;
import cn.zenrevik.base.imageloader.glide.KwRequestOptions;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.mod.skin.SkinManager;

import java.util.ArrayList;
import java.util.List;

import app.imageloader.GlideManager;
import app.imageloader.RoundedRectTransformation;

/**
 * The MV cards of the MV search results: cover, title and duration.
 */
public class VideoAdapter extends BaseRecyclerAdapter {

    private final List<Video> videos = new ArrayList<>();
    /**
     * Rounded corners, with the loading drawable as placeholder and fallback, built once for all
     * covers.
     */
    private final KwRequestOptions requestOptions;

    public VideoAdapter(Fragment fragment) {
        super(fragment);
        // requireContext throws if the fragment is not attached, so the adapter must be created
        // while it is.
        int radius = fragment.requireContext().getResources().getDimensionPixelOffset(R.dimen.songlist_cover_radius);
        requestOptions = GlideManager.getDefaultOptions()
                .setFallbackId(R.drawable.lyric_cover_loading)
                .setPlaceholder(R.drawable.lyric_cover_loading)
                .setTransform(new RoundedRectTransformation(fragment.requireContext(), radius));
    }

    public void setVideoList(List<Video> list) {
        videos.clear();
        if (list != null) {
            videos.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Only forwards to release in the base class.
     */
    public void detach() {
        release();
    }

    @Override
    public Video getItem(int position) {
        return position >= 0 && position < videos.size() ? videos.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        VideoHolder row = (VideoHolder) holder;
        Video video = getItem(position);
        row.titleView.setText(video.getTitle());
        // The duration is taken as whole seconds.
        int seconds = video.getDuration();
        // Minutes and seconds are zero-padded to two digits, so 125 gives 02:05. Minutes have no
        // cap, so 6000 gives 100:00.
        row.durationView.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
        row.titleView.setTextColor(SkinManager.getInstance().getColor(SkinManager.getInstance().isDeepSkin()
                ? R.color.deep_text_c1 : R.color.shallow_text_c1));
        // The cover loads only when the base class holds a fragment.
        if (fragment != null) {
            GlideManager.getFragmentManager(fragment).loadUrl(video.getCover()).apply(requestOptions).into(row.coverView);
        }
    }

    /**
     * Holds the cover, title and duration views, looked up once per inflated row.
     */
    static class VideoHolder extends BaseViewHolder {
        final ImageView coverView;
        final TextView titleView;
        final TextView durationView;

        VideoHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_video_cover);
            titleView = itemView.findViewById(R.id.tv_video_title);
            durationView = itemView.findViewById(R.id.tv_video_duration);
        }
    }
}
