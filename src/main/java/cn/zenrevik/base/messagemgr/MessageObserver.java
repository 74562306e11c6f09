package cn.zenrevik.base.messagemgr;

import app.messaging.MessageSubscriber;

/** Observer that can be attached through either message facade. */
public interface MessageObserver extends MessageEvent, MessageSubscriber {
}
