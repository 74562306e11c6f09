package chargecheck;

import cn.zenrevik.service.PlayDelegate;

/**
 * 计费检查结果: whether a song may be played (or prefetched, downloaded) with the user's rights.
 */
public interface ChargeCallback {
    void onCheckPassed();

    void onCheckRefused(PlayDelegate.ErrorCode errorCode);
}
