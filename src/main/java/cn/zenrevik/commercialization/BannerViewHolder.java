/*
 * The base holder for banner pages. BannerAdapter calls initView once after creation, then
 * bindData with the data item on every bind.
 */
package cn.zenrevik.commercialization;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BannerViewHolder<T> extends RecyclerView.ViewHolder {

    public BannerViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void initView(View itemView);

    public abstract void bindData(T data);
}
