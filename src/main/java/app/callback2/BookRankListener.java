/*
 * Delivers book results as a plain List of BookBean.
 */
package app.callback2;

import cn.zenrevik.bean.BookBean;

import java.util.List;

public interface BookRankListener extends BaseListener {
    void onBookResults(List<BookBean> bookBeans);
}
