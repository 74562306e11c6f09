package cn.zenrevik.mvp.presenter;

import cn.zenrevik.bean.BookBean;

/**
 * Downloaded audiobook page: the same details, charge info and subscription as the album page.
 */
public class BookDetailPresenter extends AlbumDetailPresenter {

    public void requestBook(long bookId) {
        BookBean book = new BookBean();
        book.mBookId = bookId;
        loadBookDetail(book);
    }

    public void loadBookInfo(BookBean book) {
        loadChargeInfo(book);
    }
}
