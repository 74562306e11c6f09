package cn.zenrevik.service;

import app.messaging.MessageThread;

/**
 * 电台播放代理, working on the given play thread.
 */
public class FmPlayProxy {
    private final MessageThread thread;

    public FmPlayProxy(MessageThread thread) {
        this.thread = thread;
    }
}
