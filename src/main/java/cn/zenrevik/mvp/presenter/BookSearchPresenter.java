/*
 * Searches audiobooks by keyword one page at a time, and hands the BookSearchListener a KwList of
 * the hits or an error code.
 */
package cn.zenrevik.mvp.presenter;

import app.book.BookApi;
import app.book.Callback;
import app.book.ErrorInfo;
import app.callback2.BookSearchListener;

import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.bean.BookBean;
import cn.zenrevik.bean.SearchBookInfo;

import request.SearchBookRequest;

/**
 * Audiobook tab of the search result: a page of books for the keyword.
 */
public class BookSearchPresenter extends BasePresenter<BookSearchListener> {

    public void searchBooks(String keyword, int page, int pageSize) {
        SearchBookRequest request = new SearchBookRequest();
        request.setKeyword(keyword);
        request.setPage(page);
        request.setPageSize(pageSize);
        // This request is not tracked, so release does not cancel it. Failures map through
        // bookErrorCode, and an empty page gives ERROR_EMPTY (3).
        BookApi.searchBooks(request, new Callback<SearchBookInfo>() {
            @Override
            public void onResult(ErrorInfo errorInfo, SearchBookInfo info) {
                if (view == null) {
                    return;
                }
                if (!isBookOk(errorInfo) || info == null) {
                    view.onCountChanged(bookErrorCode(errorInfo));
                } else if (info.getBooks() == null || info.getBooks().isEmpty()) {
                    view.onCountChanged(ERROR_EMPTY);
                } else {
                    // The page's books are wrapped together with the search's overall total, not
                    // just this page's count.
                    KwList<BookBean> books = new KwList<>(info.getBooks());
                    books.setTotal(info.getTotal());
                    view.onListLoaded(books);
                }
            }
        });
    }
}
