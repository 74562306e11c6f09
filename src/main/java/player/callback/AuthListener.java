/*
 * Message subscriber that receives login outcomes, login errors with an error id, and share
 * results with share and image URLs.
 */
package player.callback;

import app.messaging.MessageSubscriber;

public interface AuthListener extends MessageSubscriber {

    void onLoginResult(boolean loginSuccess, String errorMsg);

    void onLoginError(boolean loginSuccess, String errorMsg, int errId);

    void onShareResult(boolean shareListened, String shareUrl, String imageUrl);
}
