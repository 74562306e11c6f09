package changting;

import app.message.MessageType;

/**
 * The audiobook channels of app.message.MessageCenter: the chapter player's state
 * (listening.PlayObserver) and the books collected and played (observer.BookListener).
 */
public final class ChangtingMessageTypes {
    public static final MessageType TINGSHU_PLAY_CONTROL = MessageType.PLAY_STATE;
    public static final MessageType BOOK = MessageType.BOOK_PLAY_STATE;

    private ChangtingMessageTypes() {
    }
}
