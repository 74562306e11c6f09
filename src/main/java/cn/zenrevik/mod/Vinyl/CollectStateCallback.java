package cn.zenrevik.mod.Vinyl;

/**
 * 收藏状态: 1 not logged in, 2 no network, 3 collected, 4 not collected, 5 collected and 6 not
 * collected as the server answered.
 */
public interface CollectStateCallback {
    void onState(int state);
}
