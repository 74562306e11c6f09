/*
 * Subscriber that receives a download's success flag, error message and resulting file path.
 */
package player.callback;

import app.messaging.MessageSubscriber;

public interface DownloadListener extends MessageSubscriber {
    void onDownloadResult(boolean success, String errorMsg, String filePath);
}
