/*
 * Requests one page of books for a sub-category by its id and reports the page, an empty state, or
 * an error code from the book API.
 */
package cn.zenrevik.mvp.presenter;

import app.book.BookApi;
import app.book.Callback;
import app.book.ErrorInfo;
import app.callback2.BookListListener;

import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.bean.BookBean;
import cn.zenrevik.bean.SubClassifyBean;

/**
 * Audiobook sub-category page: a page of the category's books.
 */
public class TingShuClassifyPresenter extends BasePresenter<BookListListener> {

    public void requestBookList(SubClassifyBean subClassify, int page, int pageSize) {
        BookApi.fetchBooksByCategory(subClassify.id, page, pageSize, new Callback<KwList<BookBean>>() {
            @Override
            public void onResult(ErrorInfo errorInfo, KwList<BookBean> books) {
                if (view == null) {
                    return;
                }
                // A null page is an error rather than an empty state; isEmpty then decides whether
                // a returned page has no books.
                if (!isBookOk(errorInfo) || books == null) {
                    view.onCountChanged(bookErrorCode(errorInfo));
                } else if (isEmpty(books)) {
                    view.onCountChanged(ERROR_EMPTY);
                } else {
                    view.onListLoaded(books);
                }
            }
        });
    }
}
