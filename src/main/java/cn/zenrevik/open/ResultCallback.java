package cn.zenrevik.open;

import cn.zenrevik.mod.quku.QukuRequestState;

/**
 * The answer of a request: its state, message and data.
 */
public interface ResultCallback<T> {
    void onRequestResult(QukuRequestState state, String message, T data);
}
