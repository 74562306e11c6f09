/*
 * Loads an audiobook's details, its play count, its charge info and the user's subscription to it
 * through BookApi callbacks, and passes each answer to the view. Every callback checks view first,
 * so answers that come back while view is null are dropped, and isBookOk decides success.
 * collected holds the last known subscription state: queryCollectState sets it from the server,
 * and toggleCollect asks for its opposite but keeps the old value unless the request succeeds.
 */
package cn.zenrevik.mvp.presenter;

import android.text.TextUtils;

import app.book.BookApi;
import app.book.Callback;
import app.book.ErrorInfo;
import app.callback2.BookDetailListener;

import cn.zenrevik.bean.BookBean;
import cn.zenrevik.bean.online.BookChargeInfo;
import cn.zenrevik.mod.userinfo.UserInfoNative;

import request.BookChargeRequest;

/**
 * Audiobook album page: the book's details, its charge info, and whether the user subscribed to
 * it (subscribing needs a login).
 */
public class AlbumDetailPresenter extends BasePresenter<BookDetailListener> {

    /**
     * Last known subscription state; false until queryCollectState or a successful toggle sets it.
     */
    private boolean collected;
    /** The charge answer last handed to the page: a login asks again, and only a change reloads it. */
    private String chargeShown;

    public void loadBookDetail(BookBean book) {
        if (view != null) {
            // The page is told to refresh before the request starts, not when the answer arrives.
            view.onRefreshed();
        }
        BookApi.fetchBookById(book.mBookId, new Callback<BookBean>() {
            @Override
            public void onResult(ErrorInfo errorInfo, BookBean bookBean) {
                if (view == null) {
                    return;
                }
                if (isBookOk(errorInfo) && bookBean != null) {
                    view.onBookDetailLoaded(bookBean);
                } else {
                    // On failure the page gets errorInfo's code, or 0 when there is no errorInfo.
                    view.onBookCountLoaded(errorInfo == null ? 0 : errorInfo.code);
                }
            }
        });
    }

    /**
     * The play count comes with the details; only a failure is reported here.
     */
    public void loadBookCount(long bookId) {
        BookApi.fetchBookById(bookId, new Callback<BookBean>() {
            @Override
            public void onResult(ErrorInfo errorInfo, BookBean bookBean) {
                // A successful answer does nothing here; only a failure or a missing book reaches
                // the view.
                if (view != null && (!isBookOk(errorInfo) || bookBean == null)) {
                    view.onCountChanged(bookErrorCode(errorInfo));
                }
            }
        });
    }

    public void loadChargeInfo(BookBean book) {
        BookChargeRequest request = new BookChargeRequest();
        request.setBookId(book.mBookId);
        BookApi.fetchCharge(request, new Callback<BookChargeInfo>() {
            @Override
            public void onResult(ErrorInfo errorInfo, BookChargeInfo chargeInfo) {
                if (view == null) {
                    return;
                }
                if (isBookOk(errorInfo) && chargeInfo != null) {
                    // The key joins chargeInfo's string form, price and isVIP; an answer whose key
                    // equals the last one shown returns without calling the view.
                    String charge = chargeInfo + "|" + chargeInfo.price + "|" + chargeInfo.isVIP;
                    if (charge.equals(chargeShown)) {
                        return;
                    }
                    chargeShown = charge;
                    view.onChargeInfoLoaded(chargeInfo);
                } else {
                    view.onCountChanged(bookErrorCode(errorInfo));
                }
            }
        });
    }

    public void queryCollectState(BookBean book) {
        // When the user is not logged in, nothing is requested, the view is not told, and
        // collected keeps its value.
        if (!UserInfoNative.isLoggedIn()) {
            return;
        }
        BookApi.checkSubscribe(String.valueOf(book.mBookId), new Callback<String>() {
            @Override
            public void onResult(ErrorInfo errorInfo, String state) {
                if (view != null && isBookOk(errorInfo)) {
                    // "1", or "true" in any case, means subscribed; any other text, including
                    // null, means not subscribed.
                    collected = "1".equals(state) || "true".equalsIgnoreCase(state);
                    view.onBookToggled(collected);
                }
            }
        });
    }

    /**
     * The page is told the state after the change, or the old one when it failed.
     */
    public void toggleCollect(BookBean book) {
        // The target is fixed before the request, so two taps made before an answer both ask for
        // the same state.
        final boolean target = !collected;
        BookApi.setSubscribeLike(String.valueOf(book.mBookId), target, new Callback<String>() {
            @Override
            public void onResult(ErrorInfo errorInfo, String result) {
                // Success needs an ok errorInfo and a non-empty result; otherwise collected stays
                // as it was, yet the view is still told.
                if (isBookOk(errorInfo) && !TextUtils.isEmpty(result)) {
                    collected = target;
                }
                if (view != null) {
                    view.onBookToggled(collected);
                }
            }
        });
    }
}
