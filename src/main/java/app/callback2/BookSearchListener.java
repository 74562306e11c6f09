/*
 * Book search results arrive through KwListListener as a KwList of BookBean.
 */
package app.callback2;

import cn.zenrevik.bean.BookBean;

public interface BookSearchListener extends KwListListener<BookBean> {
}
