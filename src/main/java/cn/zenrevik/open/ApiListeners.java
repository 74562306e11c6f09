package cn.zenrevik.open;

import app.online.OnlineRootInfo;
import cn.zenrevik.mod.quku.QukuRequestState;
import cn.zenrevik.open.base.PhoneCodeResult;

/**
 * Listeners of the music API (KwApiImpl).
 */
public class ApiListeners {
    /** A page of an online list. */
    public interface PlaylistListener extends OpenApi.OpenInfo {
        void onFetched(QukuRequestState state, String message, OnlineRootInfo result);
    }

    /** The answer to sending a verification code to a phone. */
    public interface PhoneCodeListener extends OpenApi.OpenInfo {
        void onResult(PhoneCodeResult result);
    }
}
