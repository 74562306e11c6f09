/*
 * Pairs a total count with the list of books a user bought. Both are plain fields behind getters
 * and setters, with no check that the count matches the list size.
 */
package cn.zenrevik.bean.online;

import cn.zenrevik.bean.BookBean;

import java.io.Serializable;
import java.util.List;

/** The books a user bought. */
public class BoughtBookInfo implements Serializable {
    private int total;
    private List<BookBean> boughtBooks;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<BookBean> getBoughtBooks() {
        return boughtBooks;
    }

    public void setBoughtBooks(List<BookBean> boughtBooks) {
        this.boughtBooks = boughtBooks;
    }
}
