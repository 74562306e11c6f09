package cn.zenrevik.base.messagemgr;

import android.os.Handler;

/** The download core's and network state's face of MessageManager. */
public final class MessageBus {

    private static final MessageBus INSTANCE = new MessageBus();

    private MessageBus() {
    }

    public static MessageBus getInstance() {
        return INSTANCE;
    }

    public abstract static class MessageBusCallback<T> extends MessageManager.MessageBusCallback<T> {
    }

    public abstract static class Task extends MessageManager.BaseSubscriber {
    }

    /** Notifies the observers of type on the main thread. */
    public <T> void post(MessageEvents type, MessageBusCallback<T> callback) {
        MessageManager.getInstance().asyncNotify(type, 0, callback);
    }

    /** Runs task.call() on the given handler's thread. */
    public void post(Handler handler, Task task) {
        MessageManager.getInstance().runOnHandler(handler, 0, task);
    }
}
