/*
 * Base for the app's RecyclerView adapters: it keeps an optional fragment and routes row clicks to
 * one OnItemClickListener. Binding stores the row position in the item view's tag and attaches one
 * shared click listener, which reads the tag back and reports that position. Subclasses that
 * override onBindViewHolder must therefore call super to keep row clicks working. Subclasses
 * supply getItem, and fitCard sizes cards for sideways lists.
 */
package cn.zenrevik.kwmusiccar.ui.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import cn.zenrevik.kwmusic.car.R;

public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<BaseRecyclerAdapter.BaseViewHolder> {

    @Deprecated
    protected Fragment fragment;
    /**
     * Optional; when none is set, row clicks are ignored.
     */
    private OnItemClickListener listener;

    public BaseRecyclerAdapter() {
    }

    public BaseRecyclerAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return this.fragment;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[222] >> 1 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{holder, position}, this, 1778).isSupported) {
            return;
        }
        // The position at bind time; it is out of date if rows move without a rebind.
        holder.itemView.setTag(position);
        // One listener instance is shared by every row, and the tag tells the rows apart.
        holder.itemView.setOnClickListener(this.itemClickListener);
    }

    public void release() {
        // Only drops the fragment reference; the click listener stays set.
        this.fragment = null;
    }

    /** Stops following the player; adapters that observe it unregister here. */
    public void detach() {
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[221] >> 1 & 1) > 0
                    && SwordProxy.proxyOneArg(view, this, 1770).isSupported) {
                return;
            }
            if (listener != null) {
                int position = -1;
                try {
                    // The tag goes through text to an int: a tag of 3 becomes "3" and then 3. A
                    // null tag becomes "null", fails to parse, and leaves -1.
                    position = Integer.parseInt(view.getTag() + "");
                } catch (NumberFormatException e) {
                }
                // Negative positions, including the -1 from an unreadable tag, are dropped without
                // calling the listener.
                if (position >= 0) {
                    listener.onItemClick(BaseRecyclerAdapter.this, position);
                }
            }
        }
    };

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(BaseRecyclerAdapter adapter, int position);
    }

    public abstract Object getItem(int position);

    /** A card fills its grid cell; in a sideways list (the car screen's) it takes a card's width. */
    protected static View fitCard(View card, ViewGroup parent) {
        // parent must be a RecyclerView with a layout manager already set, or this cast or call
        // throws.
        if (((RecyclerView) parent).getLayoutManager().canScrollHorizontally()) {
            // Only sideways lists get the fixed x120 width; grids keep the card's own width. card
            // must already have layout params, as it does when inflated against a parent.
            card.getLayoutParams().width = parent.getResources().getDimensionPixelSize(R.dimen.x120);
        }
        return card;
    }

    @Override
    public int getItemViewType(int position) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[222] >> 2 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(position, this, 1779);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // The default path gives view type 0 for every position.
        return super.getItemViewType(position);
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }
}
