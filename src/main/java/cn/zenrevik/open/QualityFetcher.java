package cn.zenrevik.open;

/**
 * The answer of an FM request: its code (0 success), message and data.
 */
public interface QualityFetcher<T> {
    void onResult(int code, String msg, T data);
}
