package changting;

import app.message.MessageCenter;
import app.message.MessageType;
import cn.zenrevik.base.messagemgr.MessageListener;

/**
 * Attaches the audiobook observers to app.message.MessageCenter (where the audiobook play
 * control and the book managers notify them).
 */
public final class ChangtingMessageBus {
    private static final ChangtingMessageBus INSTANCE = new ChangtingMessageBus();

    private ChangtingMessageBus() {
    }

    public static ChangtingMessageBus getInstance() {
        return INSTANCE;
    }

    public void attach(MessageType type, MessageListener observer) {
        MessageCenter.getInstance().send(type, observer);
    }

    public void detach(MessageType type, MessageListener observer) {
        MessageCenter.getInstance().sendDelayed(type, observer);
    }
}
