/*
 * Keeps its own copy of a list of entities and shows them as cards made by RadioItemHolder. The
 * builder setters fix the layout, image options, column space and more flag that each new holder
 * is created with, so they belong before the first cards are made. There are two click paths: a
 * tap on a card goes to the listener given to setOnItemClick, and the play button goes to
 * setOnItemAction's listener through playClickListener.
 */
package cn.zenrevik.kwmusiccar.ui.homeradio;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.zenrevik.base.imageloader.glide.ImageOptions;
import cn.zenrevik.base.imageloader.glide.KwRequestOptions;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.imageloader.GlideManager;

/**
 * The cards of a home tab. The column space picks the card's play button (1 over the cover,
 * 2 beside it), the item space caps how many cards show.
 */
public class TabEntityAdapter<T> extends BaseRecyclerAdapter {

    private final List<T> items = new ArrayList<>();
    private int itemLayout = R.layout.item_tab_entity;
    private int columnSpace;
    /**
     * Integer.MAX_VALUE leaves the card count uncapped.
     */
    private int itemSpace = Integer.MAX_VALUE;
    private boolean showMore = true;
    private boolean animated;
    private boolean deepMode;
    private KwRequestOptions requestOptions = GlideManager.getDefaultOptions()
            .setFallbackId(R.drawable.lyric_cover_loading)
            .setPlaceholder(R.drawable.lyric_cover_loading);
    private OnItemClickListener onItemAction;

    /**
     * One listener is shared by every card. It reads the position from the clicked view's tag, and
     * does nothing when no action listener is set or the tag is not an Integer.
     */
    private final View.OnClickListener playClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Object tag = view.getTag();
            if (onItemAction != null && tag instanceof Integer) {
                onItemAction.onItemClick(TabEntityAdapter.this, (Integer) tag);
            }
        }
    };

    public TabEntityAdapter<T> setItemLayout(int itemLayout) {
        this.itemLayout = itemLayout;
        return this;
    }

    public TabEntityAdapter<T> setColumnSpace(int columnSpace) {
        this.columnSpace = columnSpace;
        return this;
    }

    public TabEntityAdapter<T> setImageOptions(ImageOptions imageOptions) {
        // A null argument leaves the current transform in place.
        if (imageOptions != null) {
            requestOptions = requestOptions.setTransform(imageOptions);
        }
        return this;
    }

    public TabEntityAdapter<T> setShowMore(boolean showMore) {
        this.showMore = showMore;
        return this;
    }

    public TabEntityAdapter<T> setItemSpace(int itemSpace) {
        this.itemSpace = itemSpace;
        return this;
    }

    public TabEntityAdapter<T> setAnimated(boolean animated) {
        this.animated = animated;
        return this;
    }

    public void setOnItemClick(OnItemClickListener listener) {
        setListener(listener);
    }

    public void setOnItemAction(OnItemClickListener listener) {
        this.onItemAction = listener;
    }

    public void setData(List<T> data) {
        items.clear();
        // A null list empties the adapter. Because the items are copied, later changes to the
        // caller's list show only after the next setData.
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setDeepMode(boolean deepMode) {
        this.deepMode = deepMode;
        notifyDataSetChanged();
    }

    @Override
    public T getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        // For example, 12 items with an item space of 8 give 8 cards; with no cap, all 12 show.
        return Math.min(items.size(), itemSpace);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
        return new RadioItemHolder<T>(itemView, requestOptions, columnSpace, showMore);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ((RadioItemHolder<T>) holder).bind(getItem(position), position, deepMode, playClickListener);
        if (animated) {
            // Alpha is reset on every bind, so any rebind, such as the one after setDeepMode,
            // fades the card in again. The card at position 5 starts its fade after 400 ms.
            holder.itemView.setAlpha(0f);
            holder.itemView.animate().alpha(1f).setStartDelay(position * 80L).start();
        }
    }
}
