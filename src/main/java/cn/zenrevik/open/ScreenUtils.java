package cn.zenrevik.open;

import cn.zenrevik.mod.quku.QukuRequestState;

/**
 * The answer of a vinyl album collect request.
 */
public interface ScreenUtils {
    void onCollectResult(QukuRequestState state, String message);
}
