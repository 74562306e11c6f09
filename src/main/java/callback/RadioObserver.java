package callback;

import app.messaging.MessageSubscriber;

/**
 * 电台请求: tells when the songs of a radio are asked for and when they came.
 */
public interface RadioObserver extends MessageSubscriber {
    void onRadioRequestStart(int radioId);

    /** success when at least one song came. */
    void onRadioRequestFinish(int radioId, boolean success);
}
