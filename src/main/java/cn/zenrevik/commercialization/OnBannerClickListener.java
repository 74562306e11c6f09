/*
 * BannerAdapter passes the data index, not the looped adapter position.
 */
package cn.zenrevik.commercialization;

/**
 * 轮播图点击，position 为数据列表中的序号
 */
public interface OnBannerClickListener {
    void onBannerClick(int position);
}
