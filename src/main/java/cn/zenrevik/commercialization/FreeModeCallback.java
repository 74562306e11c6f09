/*
 * Subscriber interface for free-mode start and mode-change events with a time value.
 */
package cn.zenrevik.commercialization;

import app.messaging.MessageSubscriber;

//传递回调的订阅者
public interface FreeModeCallback extends MessageSubscriber {
    void onFreeModeStart();
    void onFreeModeChanged(FreeModeType modeType, long time);
}
