/*
 * Shows sound scenes from a private copy of the list; each bind sets the title and loads the cover
 * by URL through Glide for the row's context.
 */
package cn.zenrevik.kwmusiccar.ui.relax;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.zenrevik.base.bean.quku.SoundSceneInfo;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.imageloader.GlideManager;

/**
 * The relax scenes: cover and title of each.
 */
public class RelaxAdapter extends BaseRecyclerAdapter {

    /**
     * Owned copy; only setData changes it.
     */
    private final List<SoundSceneInfo> scenes = new ArrayList<>();

    public void setData(List<SoundSceneInfo> data) {
        // Replaces the contents and redraws all rows; null leaves an empty list.
        scenes.clear();
        if (data != null) {
            scenes.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public SoundSceneInfo getItem(int position) {
        // Out-of-range positions give null rather than throwing.
        return position >= 0 && position < scenes.size() ? scenes.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return scenes.size();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SceneHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_relax_scene, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        SceneHolder row = (SceneHolder) holder;
        // Non-null, as position stays below getItemCount, the list size.
        SoundSceneInfo scene = getItem(position);
        row.titleView.setText(scene.getTitle());
        // Loads with the row view's context rather than a fragment, so the request follows that
        // context's lifecycle.
        GlideManager.getContextManager(row.itemView.getContext()).loadUrl(scene.getCover()).into(row.coverView);
    }

    static class SceneHolder extends BaseViewHolder {
        final ImageView coverView;
        final TextView titleView;

        SceneHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_scene_cover);
            titleView = itemView.findViewById(R.id.tv_scene_title);
        }
    }
}
