package cn.zenrevik.open;

import app.online.OnlineRootInfo;
import cn.zenrevik.mod.quku.QukuRequestState;

/**
 * Listeners of the user API.
 */
public class OpenListeners {
    /** A page of the user's favourites. */
    public interface FavoriteListener extends OpenApi.OpenInfo {
        void onResult(QukuRequestState state, String message, OnlineRootInfo result);
    }
}
