/*
 * Impl holds a request's listener: setListener stores the given object, cast unchecked to T, in a
 * volatile field that getListener returns.
 */
package cn.zenrevik.open;

/**
 * The handle of a favourites request (UserFavoriteManager).
 */
public abstract class ResultHandle<T> extends LrcParser<T> {

    public static class Impl<T> extends ResultHandle<T> {
        private volatile T listener;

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
}
