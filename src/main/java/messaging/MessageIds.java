package messaging;

import app.messaging.MessageTypes;

/**
 * Channels of the play bar: MUSIC_LIST_CHANGED is the music lists' channel (MusicListsListener).
 */
public final class MessageIds {
    public static final MessageTypes MUSIC_LIST_CHANGED = MessageTypes.LIST;

    private MessageIds() {
    }
}
