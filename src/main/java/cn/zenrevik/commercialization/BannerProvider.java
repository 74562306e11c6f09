/*
 * Tells BannerAdapter which view type a data index uses and creates the holder for that type.
 */
package cn.zenrevik.commercialization;

import android.view.ViewGroup;

/**
 * 为轮播适配器创建 ViewHolder
 */
public interface BannerProvider {
    int getViewType(int position);

    BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType);
}
