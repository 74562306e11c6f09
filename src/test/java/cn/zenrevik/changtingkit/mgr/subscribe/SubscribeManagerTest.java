/*
 * Checks book subscription in two steps. A guest's subscribe call on SubscribeManager must end in
 * onFailed. The BookApi calls used for a logged-in user must then subscribe and unsubscribe book
 * 5001 on the server, each step checked by reading the state back.
 */
package cn.zenrevik.changtingkit.mgr.subscribe;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import app.book.BookApi;
import cn.zenrevik.bean.BookBean;
import cn.zenrevik.kwmusiccar.ProgramTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Subscribing to a book: refused without a login; behind that gate, the book API subscribes and unsubscribes. */
public class SubscribeManagerTest extends ProgramTest {

    /**
     * Turns a BookApi call that answers by callback into a blocking one that waits up to 20 s.
     * String.valueOf turns even a null result into "null", so any answer ends the wait.
     */
    private static String ask(java.util.function.Consumer<app.book.Callback<String>> call) throws InterruptedException {
        AtomicReference<String> answer = new AtomicReference<>();
        call.accept((error, result) -> answer.set(String.valueOf(result)));
        assertTrue(waitFor(() -> answer.get() != null, 20000));
        return answer.get();
    }

    @Test
    public void subscribeNeedsALoginAndBehindItSubscribesAndUnsubscribes() throws Exception {
        launch();
        BookBean book = new BookBean();
        book.mBookId = 5001;
        AtomicBoolean refused = new AtomicBoolean();
        SubscribeManager.getInstance().subscribe(book, new SubscribeCallbacks.SubscribeCallback() {
            @Override
            public void onSuccess(boolean subscribed) {
            }

            @Override
            public void onFailed() {
                refused.set(true);
            }
        });
        // This is checked straight after the call, so the refusal must arrive synchronously,
        // without the looper running.
        assertTrue(refused.get());

        // Behind the login check: the call that subscribe makes for a logged-in user.
        ask(callback -> BookApi.setSubscribeLike("5001", true, callback));
        // checkSubscribe must answer "1" after a subscribe and "0" after an unsubscribe.
        assertEquals("1", ask(callback -> BookApi.checkSubscribe("5001", callback)));
        ask(callback -> BookApi.setSubscribeLike("5001", false, callback));
        assertEquals("0", ask(callback -> BookApi.checkSubscribe("5001", callback)));
    }
}
