package cn.zenrevik.unkeep.mod.quku;

import app.online.OnlineRootInfo;

import cn.zenrevik.mod.quku.QukuRequestState;

/**
 * Hears the states of one online list request (QukuLoader); the result is set with SUCCESS only.
 */
public interface QukuResultListener {
    void onResult(QukuRequestState state, OnlineRootInfo result, String message);
}
