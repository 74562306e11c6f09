/*
 * Subscriber callback invoked when the notifying component resumes.
 */
package player.callback;

import app.messaging.MessageSubscriber;

public interface ResumeListener extends MessageSubscriber {

    void onResume();
}
