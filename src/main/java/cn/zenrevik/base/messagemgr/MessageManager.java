/*
 * Keeps observers in lists keyed by the int value of their message type. A notification hands one
 * callback to each matching observer on the main thread, setting ob before every call(). Runners
 * are BaseSubscribers whose call() is posted to the main handler or to a given one, either after a
 * delay or with the caller blocked until it is done. The facade-named methods at the end only
 * forward to attach, detach, the notify methods and the run methods.
 */
package cn.zenrevik.base.messagemgr;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * The message engine behind the facades app.messaging.MessageBus, app.message.MessageCenter and
 * base.messagemgr.MessageBus: observers attached per message type, notifications handed to them
 * on the main thread, and runners run on the main thread or on a given handler.
 */
public final class MessageManager {

    private static final MessageManager INSTANCE = new MessageManager();

    /**
     * Keyed by getValue(), so two types with the same value share one list; each list is
     * copy-on-write so it can be read while others attach.
     */
    private final Map<Integer, List<Object>> observers = new ConcurrentHashMap<>();
    /**
     * Every notification and every runner posted without a handler runs on this main-thread
     * handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private MessageManager() {
    }

    public static MessageManager getInstance() {
        return INSTANCE;
    }

    /** A notification: call() runs once per observer, with ob set to that observer. */
    public abstract static class MessageBusCallback<T> {
        /**
         * Set just before each call() and cleared after the pass; since a pass runs entirely on
         * the main thread, call() should read it only while it runs.
         */
        public T ob;

        public abstract void call();
    }

    /** A piece of work that call() does on the thread it is run on. */
    public abstract static class BaseSubscriber {
        /**
         * One Runnable per subscriber, so removeCallbacks can find every pending post of it;
         * posting the same subscriber twice queues it twice.
         */
        private final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                call();
            }
        };
        protected final int looperType;

        public BaseSubscriber() {
            this(0);
        }

        public BaseSubscriber(int looperType) {
            this.looperType = looperType;
        }

        public abstract void call();
    }

    public abstract static class BaseListener extends BaseSubscriber {
        public BaseListener() {
            super();
        }

        public BaseListener(int looperType) {
            super(looperType);
        }
    }

    // ---- observers

    public void attach(MessageEvents type, Object observer) {
        // A null type or observer is ignored.
        if (type == null || observer == null) {
            return;
        }
        List<Object> list = observers.get(type.getValue());
        if (list == null) {
            synchronized (observers) {
                // Checked again under the lock so that two threads attaching the first observer of
                // a type cannot each put a list and lose one of them.
                list = observers.get(type.getValue());
                if (list == null) {
                    list = new CopyOnWriteArrayList<>();
                    observers.put(type.getValue(), list);
                }
            }
        }
        // Compared by equals, so attaching the same observer again does nothing.
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    public void detach(MessageEvents type, Object observer) {
        if (type == null || observer == null) {
            return;
        }
        List<Object> list = observers.get(type.getValue());
        if (list != null) {
            // An emptied list stays in the map.
            list.remove(observer);
        }
    }

    /**
     * The observer type a callback is written for (the T of its MessageBusCallback superclass), or
     * null when it cannot be told. Several names of MessageTypes share one type of observers of
     * different kinds; each callback reaches the observers of its own kind.
     */
    private static Class<?> observerType(Class<?> cls) {
        Class<?> known = OBSERVER_TYPES.get(cls);
        if (known != null) {
            // Object.class marks a class already searched without result, since a
            // ConcurrentHashMap cannot hold null.
            return known == Object.class ? null : known;
        }
        Class<?> found = null;
        // Walks up from the callback's class and takes the first type argument of the first
        // generic superclass that names a class. For new MessageBus.MessageBusCallback<Foo>(){}
        // this is Foo; for a List<X> argument it is List. If the argument is a type variable, the
        // walk goes on upward, and when nothing is found the result is null.
        for (Class<?> c = cls; c != null && c != Object.class && found == null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    found = (Class<?>) arg;
                } else if (arg instanceof ParameterizedType) {
                    found = (Class<?>) ((ParameterizedType) arg).getRawType();
                }
            }
        }
        OBSERVER_TYPES.put(cls, found == null ? Object.class : found);
        return found;
    }

    private static final Map<Class<?>, Class<?>> OBSERVER_TYPES = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    private <T> void notifyNow(MessageEvents type, MessageBusCallback<T> callback) {
        List<Object> list = observers.get(type.getValue());
        if (list == null) {
            return;
        }
        // A null kind means every observer on the list gets the callback, whatever its class.
        Class<?> kind = observerType(callback.getClass());
        // Walks a copy; the contains check skips an observer detached by an earlier call() in this
        // pass, and observers attached during the pass are not reached.
        for (Object observer : new ArrayList<>(list)) {
            if (list.contains(observer) && (kind == null || kind.isInstance(observer))) {
                callback.ob = (T) observer;
                callback.call();
            }
        }
        // Cleared so the callback does not keep the last observer.
        callback.ob = null;
    }

    /** Notifies the observers of type on the main thread, after delayMs. */
    public <T> void asyncNotify(final MessageEvents type, int delayMs, final MessageBusCallback<T> callback) {
        if (type == null || callback == null) {
            return;
        }
        // A negative delay is raised to 0; observers are looked up when the post runs, not now.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyNow(type, callback);
            }
        }, Math.max(0, delayMs));
    }

    /** Notifies the observers of type on the main thread and returns when they are done. */
    public <T> void syncNotify(final MessageEvents type, final MessageBusCallback<T> callback) {
        if (type == null || callback == null) {
            return;
        }
        // The caller waits until every matching observer has been called.
        runOnMainAndWait(new Runnable() {
            @Override
            public void run() {
                notifyNow(type, callback);
            }
        });
    }

    // ---- runners

    public void asyncRun(int delayMs, BaseSubscriber subscriber) {
        if (subscriber != null) {
            // Main thread; a negative delay is treated as 0.
            mainHandler.postDelayed(subscriber.runnable, Math.max(0, delayMs));
        }
    }

    public void syncRun(BaseSubscriber subscriber) {
        if (subscriber != null) {
            runOnMainAndWait(subscriber.runnable);
        }
    }

    public void cancel(BaseSubscriber subscriber) {
        if (subscriber != null) {
            // Removes only pending posts on the main handler; posts made with runOnHandler on
            // another handler need cancelOnHandler.
            mainHandler.removeCallbacks(subscriber.runnable);
        }
    }

    public void runOnHandler(Handler handler, int delayMs, BaseSubscriber subscriber) {
        // A null handler means the main handler.
        if (subscriber != null) {
            (handler == null ? mainHandler : handler).postDelayed(subscriber.runnable, Math.max(0, delayMs));
        }
    }

    public void cancelOnHandler(Handler handler, BaseSubscriber subscriber) {
        if (subscriber != null) {
            (handler == null ? mainHandler : handler).removeCallbacks(subscriber.runnable);
        }
    }

    private void runOnMainAndWait(final Runnable runnable) {
        // Already on the main thread, so it runs inline; posting and then waiting here would never
        // finish.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
            return;
        }
        final CountDownLatch done = new CountDownLatch(1);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } finally {
                    // Counted down even when runnable throws, so the waiting thread is released;
                    // the exception itself is thrown on the main thread.
                    done.countDown();
                }
            }
        });
        try {
            done.await();
        } catch (InterruptedException e) {
            // The wait ends early and the interrupt flag is kept; the runnable may still run
            // later.
            Thread.currentThread().interrupt();
        }
    }

    // ---- the names app.messaging.MessageBus calls

    public void addTypedListener(MessageEvents type, Object observer) {
        attach(type, observer);
    }

    public void removeTypedListener(MessageEvents type, Object observer) {
        detach(type, observer);
    }

    public <T> void addListener(MessageEvents type, int delayMs, MessageBusCallback<T> callback) {
        // The callback is not kept: it reaches the observers attached when the post runs, once.
        asyncNotify(type, delayMs, callback);
    }

    public <T> void addUniqueListener(MessageEvents type, MessageBusCallback<T> callback) {
        asyncNotify(type, 0, callback);
    }

    public <T> void removeListener(MessageEvents type, MessageBusCallback<T> callback) {
        syncNotify(type, callback);
    }

    public void addCodeListener(int delayMs, BaseSubscriber subscriber) {
        asyncRun(delayMs, subscriber);
    }

    public void removeMessageListener(BaseSubscriber subscriber) {
        asyncRun(0, subscriber);
    }

    public void removeSubscriber(BaseSubscriber subscriber) {
        syncRun(subscriber);
    }

    public void removeCodeListener(BaseSubscriber subscriber) {
        cancel(subscriber);
    }

    public void addHandlerListener(Handler handler, BaseSubscriber subscriber) {
        runOnHandler(handler, 0, subscriber);
    }

    public void addHandlerUniqueListener(Handler handler, BaseSubscriber subscriber) {
        runOnHandler(handler, 0, subscriber);
    }

    // ---- the names app.message.MessageCenter calls

    public void send(MessageEvents type, Object observer) {
        attach(type, observer);
    }

    public void sendDelayed(MessageEvents type, Object observer) {
        detach(type, observer);
    }

    public <T> void subscribe(MessageEvents type, MessageBusCallback<T> callback) {
        asyncNotify(type, 0, callback);
    }

    public <T> void sendTyped(MessageEvents type, MessageBusCallback<T> callback) {
        syncNotify(type, callback);
    }

    public void subscribeCode(int delayMs, BaseSubscriber subscriber) {
        asyncRun(delayMs, subscriber);
    }

    public void unregisterListener(BaseSubscriber subscriber) {
        asyncRun(0, subscriber);
    }

    public void unregister(BaseSubscriber subscriber) {
        syncRun(subscriber);
    }

    public void subscribeOnHandler(Handler handler, int delayMs, BaseSubscriber subscriber) {
        runOnHandler(handler, delayMs, subscriber);
    }

    public void unsubscribeOnHandler(Handler handler, BaseSubscriber subscriber) {
        cancelOnHandler(handler, subscriber);
    }

    public void unregisterOnHandler(Handler handler, BaseSubscriber subscriber) {
        runOnHandler(handler, 0, subscriber);
    }
}
