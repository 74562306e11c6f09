package cn.zenrevik.open;

/**
 * The answer of a video request: its code (0 success), message and data.
 */
public interface OpenCallback<T> {
    void onResult(int code, String msg, T data);
}
