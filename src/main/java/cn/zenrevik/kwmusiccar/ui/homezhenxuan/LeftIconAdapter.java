/*
 * One-item RecyclerView adapter that shows the drawable resource given at construction in the
 * ImageView of its own left-icon layout.
 */
package cn.zenrevik.kwmusiccar.ui.homezhenxuan;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrevik.kwmusic.car.R;

/**
 * The zone's banner picture left of the tabs of the landscape page.
 */
public class LeftIconAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int iconRes;

    public LeftIconAdapter(int iconRes) {
        this.iconRes = iconRes;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract. The view
        // is inflated unattached, since RecyclerView adds it to the parent itself.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_zhenxuan_left_icon, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView.findViewById(R.id.iv_zone_icon)).setImageResource(iconRes);
    }

    @Override
    public int getItemCount() {
        // Always one cell, so the icon appears exactly once.
        return 1;
    }
}
