/*
 * Delivers a plain List of BookBean, with no paging wrapper.
 */
package app.callback2;

import cn.zenrevik.bean.BookBean;

import java.util.List;

public interface BookCollectionListener extends BaseListener {

    void onBookListLoaded(List<BookBean> books);

}
