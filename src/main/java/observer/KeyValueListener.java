/*
 * Message observer given each key and the value set for it.
 */
package observer;

import cn.zenrevik.base.messagemgr.MessageObserver;

/**
 * 键值变更监听。
 */
public interface KeyValueListener extends MessageObserver {
    void onValueSet(String key, String value);
}
