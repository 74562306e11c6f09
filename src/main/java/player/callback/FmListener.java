/*
 * Subscriber that follows an FM stream through start, load, change, pause, resume, stop,
 * completion, content updates and errors given as PlayDelegate error codes.
 */
package player.callback;

import app.messaging.MessageSubscriber;
import cn.zenrevik.base.bean.fm.FMContent;
import cn.zenrevik.service.PlayDelegate;

public interface FmListener extends MessageSubscriber {

    void onFmStart();

    void onFmLoaded(FMContent content);

    void onFmChanged(FMContent content, boolean flag);

    void onFmPause();

    void onFmResume();

    void onFmStop();

    void onFmComplete();

    void onFmUpdated(FMContent content);

    void onFmError(PlayDelegate.ErrorCode errorCode);
}
