/*
 * Lists sound effect entries from a private copy and marks the one at selectedIndex through the
 * row view's selected state, so the row layout's state drawables show the choice. Both setters
 * redraw every row.
 */
package cn.zenrevik.kwmusiccar.ui.soundeffect;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import model.SuperSoundEntry;

/**
 * The Galaxy sound effects to pick from; the chosen one is marked (-1 marks none).
 */
public class EffectAdapter extends BaseRecyclerAdapter {

    private final List<SuperSoundEntry> items = new ArrayList<>();
    /**
     * Any index outside the list marks none, just like -1.
     */
    private int selectedIndex = -1;

    public void setItems(List<SuperSoundEntry> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // Redrawing all rows clears the old mark as the new one is set.
        notifyDataSetChanged();
    }

    @Override
    public SuperSoundEntry getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EffectHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sound_effect, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        EffectHolder row = (EffectHolder) holder;
        // Reads the entry's public name field; position is below the list size, so the entry is
        // non-null.
        row.nameView.setText(getItem(position).name);
        // The flag is set on every bind, true or false, so a recycled row doesn't keep an old
        // mark.
        row.itemView.setSelected(position == selectedIndex);
    }

    static class EffectHolder extends BaseViewHolder {
        final TextView nameView;

        EffectHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_effect_name);
        }
    }
}
