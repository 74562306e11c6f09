package cn.zenrevik.mod.stronglogin;

import cn.zenrevik.base.bean.TrackInfo2;

/**
 * A strong-login strategy: LoginManager hands it the config entry of its type, or tells it that
 * no config could be fetched.
 */
interface LoginConfigListener {
    /** The config type this strategy reads (TrackInfo2.type). */
    int getType();

    /** The config entry of this type (a blank one when the server sent none). */
    void onConfigReceived(TrackInfo2 info);

    /** No config could be fetched: run on the stored one. */
    void onStartup();
}
