/*
 * Pairs the server's total match count with the books of one page; ActivityStack fills both from a
 * search answer.
 */
package cn.zenrevik.bean;

import java.io.Serializable;
import java.util.List;

/** One page of a book search. */
public class SearchBookInfo implements Serializable {
    private int total;
    private List<BookBean> books;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<BookBean> getBooks() {
        return books;
    }

    public void setBooks(List<BookBean> books) {
        this.books = books;
    }
}
