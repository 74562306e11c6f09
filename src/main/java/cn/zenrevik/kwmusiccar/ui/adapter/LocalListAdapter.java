/*
 * Shows local music lists with their song counts. setItems replaces the lists and redraws all
 * rows. Each bind writes the list name, formats the count from the list's size and picks text
 * colours from the current skin.
 */
package cn.zenrevik.kwmusiccar.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.mod.skin.SkinManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The local music lists (folders, artists, the whole local library): name and number of songs.
 */
public class LocalListAdapter extends BaseRecyclerAdapter {

    /**
     * Used both to inflate rows and to format the count text, so it has to stay usable for as long
     * as the adapter does.
     */
    private final Context context;
    private final List<MusicList> musicLists = new ArrayList<>();

    public LocalListAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null argument clears the rows.
     */
    public void setItems(List<MusicList> lists) {
        musicLists.clear();
        if (lists != null) {
            musicLists.addAll(lists);
        }
        notifyDataSetChanged();
    }

    @Override
    public MusicList getItem(int position) {
        return position >= 0 && position < musicLists.size() ? musicLists.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return musicLists.size();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ListHolder(LayoutInflater.from(context).inflate(R.layout.item_local_list, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ListHolder row = (ListHolder) holder;
        MusicList musicList = getItem(position);
        row.nameView.setText(musicList.getName());
        // The count is the list's size formatted into the count string resource; a list of 12
        // songs passes 12.
        row.countView.setText(context.getString(R.string.local_list_count, musicList.size()));
        // Deep skins take the deep c1 and c2 colours and other skins the shallow ones. They are
        // read again on each bind.
        boolean deep = SkinManager.getInstance().isDeepSkin();
        row.nameView.setTextColor(SkinManager.getInstance().getColor(deep ? R.color.deep_text_c1 : R.color.shallow_text_c1));
        row.countView.setTextColor(SkinManager.getInstance().getColor(deep ? R.color.deep_text_c2 : R.color.shallow_text_c2));
    }

    /**
     * Holds the name and count views, found once when the row is inflated.
     */
    static class ListHolder extends BaseViewHolder {
        final TextView nameView;
        final TextView countView;

        ListHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_list_name);
            countView = itemView.findViewById(R.id.tv_list_count);
        }
    }
}
