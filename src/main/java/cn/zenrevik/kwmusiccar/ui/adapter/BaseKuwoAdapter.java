package cn.zenrevik.kwmusiccar.ui.adapter;

import android.content.Context;

import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter that holds its rows' items and the context its rows are inflated with.
 */
public abstract class BaseKuwoAdapter<T> extends BaseRecyclerAdapter {

    protected final Context context;
    private final List<T> items = new ArrayList<>();

    public BaseKuwoAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the rows; null clears them.
     */
    public void setData(List<T> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public T getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
