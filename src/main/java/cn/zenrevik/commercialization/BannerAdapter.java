/*
 * Feeds a RecyclerView banner that loops when it has more than one item: it reports
 * Integer.MAX_VALUE positions and maps each one to a data index by modulo. BannerProvider picks
 * the view type for a data index and creates the holder. The holder gets initView once, then
 * bindData on every bind. Clicks report the data index to the listener.
 */
package cn.zenrevik.commercialization;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 轮播适配器：多于一页时无限循环，适配器位置对数据个数取模得到数据序号
 */
public class BannerAdapter extends RecyclerView.Adapter<BannerViewHolder> {
    private final BannerProvider provider;
    /**
     * The list passed to the constructor is kept by reference, not copied, so later changes to it
     * show up on the next bind.
     */
    private final List data;
    private OnBannerClickListener clickListener;

    public BannerAdapter(BannerProvider provider, List data) {
        this.provider = provider;
        this.data = data;
    }

    public List getData() {
        return data;
    }

    public void setOnItemClickListener(OnBannerClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Reached only for positions the RecyclerView asks about, which exist only when data is
     * non-empty, so the divisor is at least 1. For example, with 3 items, position 7 maps to index
     * 1.
     */
    private int toDataIndex(int position) {
        return position % data.size();
    }

    @Override
    public int getItemCount() {
        if (data == null || data.isEmpty()) {
            return 0;
        }
        // One item gives a count of 1 and no looping; two or more give Integer.MAX_VALUE
        // positions.
        return data.size() > 1 ? Integer.MAX_VALUE : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The provider receives the data index, not the looped adapter position.
        return provider.getViewType(toDataIndex(position));
    }

    @NonNull
    @Override
    public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BannerViewHolder holder = provider.onCreateViewHolder(parent, viewType);
        // initView runs once per holder, when it is created. bindData runs on each bind.
        holder.initView(holder.itemView);
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull BannerViewHolder holder, int position) {
        final int index = toDataIndex(position);
        holder.bindData(data.get(index));
        // A new listener is set on each bind and captures that bind's index. clickListener is read
        // at click time, so a later setOnItemClickListener still takes effect.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onBannerClick(index);
                }
            }
        });
    }
}
