package player.callback;

import app.messaging.MessageSubscriber;
import app.player.PlayerControlListener;

/**
 * Combines MessageSubscriber and PlayerControlListener with the app's own events, notified on
 * MessageTypes.APP (typeF): the play service is connected, memory is low, the app exits or
 * crashed, the SD card was mounted or removed.
 */
public interface PlayerListener extends MessageSubscriber, PlayerControlListener {

    void notifyServiceConnected();

    void notifyLowMemory();

    void onAppExit();

    void onAppCrash();

    void onSdCardMountChanged(boolean mounted);
}
