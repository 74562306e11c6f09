package cn.zenrevik.open;

import cn.zenrevik.open.base.OpenRequest;

/**
 * The handle of an open API request: it carries the request's listener until the answer comes;
 * cancel drops the listener, so no answer is handed on. Synced guards the listener for calls
 * from several threads, Plain does not.
 */
public abstract class LrcParser<T> implements OpenRequest {

    public abstract void setListener(Object listener);

    public abstract T getListener();

    @Override
    public void cancel() {
        setListener(null);
    }

    public boolean isCancelled() {
        return getListener() == null;
    }

    public static class Plain<T> extends LrcParser<T> {
        private T listener;

        @SuppressWarnings("unchecked")
        @Override
        public void setListener(Object listener) {
            this.listener = (T) listener;
        }

        @Override
        public T getListener() {
            return listener;
        }
    }

    public static class Synced<T> extends LrcParser<T> {
        private T listener;

        @SuppressWarnings("unchecked")
        @Override
        public synchronized void setListener(Object listener) {
            this.listener = (T) listener;
        }

        @Override
        public synchronized T getListener() {
            return listener;
        }
    }
}
