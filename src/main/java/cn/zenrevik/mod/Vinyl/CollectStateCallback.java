package cn.zenrevik.mod.Vinyl;

/**
 * 收藏状态: 1 not logged in, 2 no network, 3 collected, 4 not collected (from the loaded list, else
 * as the server answered), 6 the server did not answer the check.
 */
public interface CollectStateCallback {
    void onState(int state);
}
