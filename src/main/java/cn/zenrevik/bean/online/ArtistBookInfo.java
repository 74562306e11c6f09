/*
 * Pairs a reader's total book count with a list of that reader's books. Both are plain fields
 * behind getters and setters, with no check that they agree.
 */
package cn.zenrevik.bean.online;

import cn.zenrevik.bean.BookBean;

import java.io.Serializable;
import java.util.List;

/** The books of a reader. */
public class ArtistBookInfo implements Serializable {
    private int total;
    private List<BookBean> bookBeans;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<BookBean> getBookBeans() {
        return bookBeans;
    }

    public void setBookBeans(List<BookBean> bookBeans) {
        this.bookBeans = bookBeans;
    }
}
