/*
 * Message observer with one refresh callback that takes no arguments.
 */
package observer;

import cn.zenrevik.base.messagemgr.MessageObserver;

/**
 * 刷新通知观察者。
 */
public interface PlaybackListener extends MessageObserver {
    void onRefresh();
}
