/*
 * Loads the logged-in user's audiobook subscriptions through BookApi and reports the book list, or
 * an error code, to the BookCollectionListener.
 */
package cn.zenrevik.mvp.presenter;

import app.book.BookApi;
import app.book.Callback;
import app.book.ErrorInfo;
import app.callback2.BookCollectionListener;

import cn.zenrevik.bean.SubscribeListInfo;
import cn.zenrevik.mod.userinfo.UserInfoNative;

/**
 * The audiobooks the user subscribed to (needs a login).
 */
public class BookListPresenter extends BasePresenter<BookCollectionListener> {

    public void loadBookList(int listType, String keyword, int page, int pageSize) {
        // A guest gets ERROR_LOGOUT (6) at once, and no request is sent.
        if (!UserInfoNative.isLoggedIn()) {
            if (view != null) {
                view.onCountChanged(ERROR_LOGOUT);
            }
            return;
        }
        // This request is not passed to track, so release does not cancel it; the view check still
        // drops answers after detachView. A bad parse code or null info maps through
        // bookErrorCode, where code 30000 or being offline gives 2 and anything else gives 1.
        BookApi.fetchSubscribeList(new Callback<SubscribeListInfo>() {
            @Override
            public void onResult(ErrorInfo errorInfo, SubscribeListInfo info) {
                if (view == null) {
                    return;
                }
                if (!isBookOk(errorInfo) || info == null) {
                    view.onCountChanged(bookErrorCode(errorInfo));
                } else if (info.getBooks() == null || info.getBooks().isEmpty()) {
                    view.onCountChanged(ERROR_EMPTY);
                } else {
                    view.onBookListLoaded(info.getBooks());
                }
            }
        });
    }
}
