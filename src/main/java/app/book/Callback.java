/*
 * Receives one request's outcome: an ErrorInfo and the typed result.
 */
package app.book;

public interface Callback<T> {
    void onResult(ErrorInfo errorInfo, T t);
}
