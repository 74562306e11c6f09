package cn.zenrevik.unkeep.base.http;

/**
 * Receives the one result of an HttpRequestTask: code 0 with the parsed data, or an error code
 * and message.
 */
public interface RequestCallback<T> {
    void onResult(int code, String message, String extra, T data);
}
