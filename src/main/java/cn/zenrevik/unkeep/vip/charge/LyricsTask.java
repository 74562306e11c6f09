package cn.zenrevik.unkeep.vip.charge;

/**
 * Listener of a VipBindTask (binding the VIP bought without login to the signed-in account),
 * called on the main thread.
 */
public interface LyricsTask {
    void onBindStart();

    void onBindSuccess();

    void onBindFailed();
}
