package cn.zenrevik.kwmusiccar.ui.view.refresh;

/**
 * 下拉刷新回调监听器
 */
public interface RefreshListener {
    /**
     * 下拉刷新回调响应函数
     */
    void onRefresh();

    /**
     * 上拉加载更多回调响应函数
     */
    void onLoadMore();
}
