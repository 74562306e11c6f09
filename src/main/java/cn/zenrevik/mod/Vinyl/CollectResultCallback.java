package cn.zenrevik.mod.Vinyl;

/**
 * 收藏结果: the collect state after a check or an edit (3 or 5 collected; see CollectStateCallback).
 */
public interface CollectResultCallback {
    void onResult(int result);
}
