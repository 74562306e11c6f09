/*
 * Subscriber that receives the new volume as an int.
 */
package player.callback;

import app.messaging.MessageSubscriber;

public interface VolumeListener extends MessageSubscriber {

    void onVolumeChanged(int volume);
}
