/*
 * Lists cache entries for the clear-cache screen: a group header row and folder rows, each with a
 * size and a check mark. The items' own checked flags hold the selection. setAllChecked sets every
 * row, header included. onSelectionChanged brings the header back in line with the folders, and
 * getSelectedItems returns the checked folders without the header.
 */
package cn.zenrevik.kwmusiccar.ui.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.mod.skin.SkinManager;

import java.util.ArrayList;
import java.util.List;

import model.CacheItem;

/**
 * The clear-cache rows: the group header first, then one row per cache folder, each with its size
 * and a check mark. The header is checked exactly when every folder is.
 */
public class ClearCacheAdapter extends BaseRecyclerAdapter {

    private final Context context;
    /**
     * Holds both the header and the folder rows. The header's position is whatever it has in the
     * list that was passed in.
     */
    private final List<CacheItem> items = new ArrayList<>();

    public ClearCacheAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the caller's list, and a null list clears it. The CacheItem objects themselves are
     * shared, so checking a row changes the caller's item too.
     */
    public void setData(List<CacheItem> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Sets the header along with the folders, so no header correction is needed afterwards.
     */
    public void setAllChecked(boolean checked) {
        for (CacheItem item : items) {
            item.setChecked(checked);
        }
        notifyDataSetChanged();
    }

    /**
     * A folder row changed; the header follows the folders.
     */
    public void onSelectionChanged(boolean checked) {
        // The header's state is worked out from the folders. For example, folders A checked and B
        // unchecked make all false, so a checked header is cleared and only its row is redrawn.
        // With no folder rows at all, all stays true and the header becomes checked. If there are
        // several headers, the last one wins.
        boolean all = true;
        CacheItem header = null;
        for (CacheItem item : items) {
            if (item.isGroupHeader()) {
                header = item;
            } else if (!item.isChecked()) {
                all = false;
            }
        }
        // The header row is left untouched when no header exists or it already matches.
        if (header != null && header.isChecked() != all) {
            header.setChecked(all);
            notifyItemChanged(items.indexOf(header));
        }
    }

    /**
     * Returns a new list holding only checked folders, in list order. The header is always left
     * out.
     */
    public List<CacheItem> getSelectedItems() {
        List<CacheItem> selected = new ArrayList<>();
        for (CacheItem item : items) {
            if (item.isChecked() && !item.isGroupHeader()) {
                selected.add(item);
            }
        }
        return selected;
    }

    @Override
    public CacheItem getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated with the context given to the constructor, not the parent's.
        return new CacheHolder(LayoutInflater.from(context).inflate(R.layout.item_clear_cache, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        CacheHolder row = (CacheHolder) holder;
        // The position comes from getItemCount, so the item here is not null.
        CacheItem item = getItem(position);
        row.nameView.setText(item.getName());
        row.sizeView.setText(Formatter.formatFileSize(context, item.getSize()));
        // The check mark shows the checked state through the view's selected flag.
        row.checkView.setSelected(item.isChecked());
        // Dark mode uses the deep text color, and otherwise the shallow one. The name and the size
        // share the same color.
        int color = SkinManager.getInstance().getColor(SkinManager.getInstance().isDarkMode()
                ? R.color.deep_text_c1 : R.color.shallow_text_c1);
        row.nameView.setTextColor(color);
        row.sizeView.setTextColor(color);
    }

    static class CacheHolder extends BaseViewHolder {
        final TextView nameView;
        final TextView sizeView;
        final ImageView checkView;

        CacheHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_cache_name);
            sizeView = itemView.findViewById(R.id.tv_cache_size);
            checkView = itemView.findViewById(R.id.iv_cache_check);
        }
    }
}
