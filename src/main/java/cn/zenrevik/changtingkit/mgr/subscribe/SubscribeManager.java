/*
 * Keeps an in-memory, insertion-ordered map of the logged-in user's subscribed books, keyed by
 * book id, in one shared instance. refresh fills the map from the server. subscribe updates it
 * from each successful answer. isSubscribed and getSubscribedBooks read only the map, while
 * querySubscribe asks the server and leaves the map alone. Because subscribe picks subscribe or
 * unsubscribe from the map, a stale map after login makes it toggle the wrong way until refresh
 * has answered.
 */
package cn.zenrevik.changtingkit.mgr.subscribe;

import app.book.ApiCall;
import app.book.BookApi;
import app.book.Callback;
import app.book.ErrorInfo;

import cn.zenrevik.bean.BookBean;
import cn.zenrevik.bean.SubscribeListInfo;
import cn.zenrevik.mod.userinfo.UserInfoNative;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's subscribed audiobooks: queries, subscribes and unsubscribes through the book API.
 * Subscribing needs a logged-in user; the list is kept after each answer.
 */
public final class SubscribeManager {
    public static final int STATE_UNKNOWN = 0;
    public static final int STATE_NOT_SUBSCRIBED = 1;
    public static final int STATE_SUBSCRIBED = 2;
    public static final int STATE_NOT_LOGIN = -1;

    private static final SubscribeManager INSTANCE = new SubscribeManager();

    /**
     * The key is mBookId, so a book appears at most once and a repeated put replaces the earlier
     * bean. The LinkedHashMap keeps the order in which the server listed the books.
     */
    private final Map<Long, BookBean> subscribed = new LinkedHashMap<>();

    private SubscribeManager() {
    }

    public static SubscribeManager getInstance() {
        return INSTANCE;
    }

    /** Loads the subscribed books of a logged-in user. */
    public void init() {
        refresh();
    }

    public void refresh() {
        // When logged out the map is emptied at once, so isSubscribed is false for every id and no
        // request is sent.
        if (!UserInfoNative.isLogin()) {
            subscribed.clear();
            return;
        }
        BookApi.fetchSubscribeList(new Callback<SubscribeListInfo>() {
            @Override
            public void onResult(ErrorInfo errorInfo, SubscribeListInfo info) {
                // A null answer or a null book list keeps the previous map; only a non-null list,
                // even an empty one, replaces it. errorInfo is not looked at.
                if (info != null && info.getBooks() != null) {
                    subscribed.clear();
                    for (BookBean b : info.getBooks()) {
                        subscribed.put(b.mBookId, b);
                    }
                }
            }
        });
    }

    public List<BookBean> getSubscribedBooks() {
        // A fresh list is built on each call, so a caller changing it does not change the map.
        return new ArrayList<>(subscribed.values());
    }

    public boolean isSubscribed(long bookId) {
        return subscribed.containsKey(bookId);
    }

    /** Asks the server whether the book is subscribed. */
    public ApiCall querySubscribe(final long bookId, final SubscribeCallbacks.StateCallback callback) {
        if (!UserInfoNative.isLogin()) {
            // Answers synchronously with -1 and returns null without any request, so callers must
            // accept a null ApiCall.
            callback.onState(STATE_NOT_LOGIN);
            return null;
        }
        return BookApi.checkSubscribe(String.valueOf(bookId), new Callback<String>() {
            @Override
            public void onResult(ErrorInfo errorInfo, String state) {
                if (state == null) {
                    callback.onState(STATE_UNKNOWN);
                } else {
                    // Only the exact string "1" means subscribed; any other non-null string, such
                    // as "0" or "", gives STATE_NOT_SUBSCRIBED.
                    callback.onState("1".equals(state) ? STATE_SUBSCRIBED : STATE_NOT_SUBSCRIBED);
                }
            }
        });
    }

    /** Subscribes a book that is not subscribed, else unsubscribes it. */
    public void subscribe(final BookBean book, final SubscribeCallbacks.SubscribeCallback callback) {
        if (book == null || !UserInfoNative.isLogin()) {
            callback.onFailed();
            return;
        }
        // The direction comes from the local map. For example, if book 42 is in the map, this
        // sends setSubscribeLike("42", false), and onSuccess(false) follows.
        final boolean subscribe = !subscribed.containsKey(book.mBookId);
        BookApi.setSubscribeLike(String.valueOf(book.mBookId), subscribe, new Callback<String>() {
            @Override
            public void onResult(ErrorInfo errorInfo, String result) {
                // Only a null result counts as failure, and then the map is unchanged. Any
                // non-null result is taken as success and updates the map before the callback.
                if (result == null) {
                    callback.onFailed();
                    return;
                }
                if (subscribe) {
                    subscribed.put(book.mBookId, book);
                } else {
                    subscribed.remove(book.mBookId);
                }
                callback.onSuccess(subscribe);
            }
        });
    }
}
