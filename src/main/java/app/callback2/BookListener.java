/*
 * Takes a KwList of BookBean through its own method instead of KwListListener.
 */
package app.callback2;

import cn.zenrevik.bean.BookBean;
import cn.zenrevik.base.bean.KwList;

public interface BookListener extends BaseListener {

    void onBooksLoaded(KwList<BookBean> books);

}
