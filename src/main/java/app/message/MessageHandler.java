/*
 * A MessageThread subclass that adds nothing: both constructors pass straight to the superclass,
 * one of them with a thread name.
 */
package app.message;

import app.messaging.MessageThread;

public class MessageHandler extends MessageThread {
    public MessageHandler() {
        super();
    }
    public MessageHandler(String name) {
        super(name);
    }

}
