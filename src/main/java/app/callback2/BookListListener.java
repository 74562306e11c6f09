/*
 * Fixes KwListListener to BookBean, so the list arrives through onListLoaded.
 */
package app.callback2;

import cn.zenrevik.bean.BookBean;

public interface BookListListener extends KwListListener<BookBean> {
}
