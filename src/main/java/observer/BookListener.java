/*
 * Message observer told when a book loads, with a flag for a cache hit, or when it closes.
 */
package observer;

import cn.zenrevik.base.messagemgr.MessageObserver;
import cn.zenrevik.bean.BookBean;

/**
 * 图书回调。
 */
public interface BookListener extends MessageObserver {
    void onBookLoaded(BookBean bookBean, boolean fromCache);
    void onBookClosed();
}
