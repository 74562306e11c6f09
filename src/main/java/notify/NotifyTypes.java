package notify;

import app.messaging.MessageTypes;

/**
 * The channels of the now-playing notices: LYRIC carries the artist picture of the song
 * (adapters.LyricObserver), FM_PROGRAM the name of the FM programme on air (TextListener).
 */
public final class NotifyTypes {
    public static final MessageTypes LYRIC = new MessageTypes();
    public static final MessageTypes FM_PROGRAM = new MessageTypes();

    private NotifyTypes() {
    }
}
