/*
 * Contract for reporting that playback has started, or that it failed with a PlayDelegate error
 * code.
 */
package app.callback3;

import cn.zenrevik.service.PlayDelegate;

public interface PlayCallback {
    public void onStart();
    public void onError(PlayDelegate.ErrorCode errorCode);
}
