/*
 * Wraps a MediaBrowserCompat bound to KwMediaSessionService and passes its connected event on to
 * an optional ConnectionCallback. connect() keeps a browser that is already connected. Otherwise
 * it disconnects any old browser, then builds and connects a new one.
 */
package cn.zenrevik.mod.mediaSession;

import android.content.ComponentName;
import android.content.Context;
import android.support.v4.media.MediaBrowserCompat;

/**
 * 媒体会话连接: connects a media browser to the app's KwMediaSessionService, which starts the
 * service and its media session.
 */
public class MediaSessionConnector {
    public interface ConnectionCallback {
        void onConnected();
    }

    private final Context context;
    private ConnectionCallback connectionCallback;
    private MediaBrowserCompat browser;

    public MediaSessionConnector(Context context) {
        this.context = context;
    }

    public void setConnectionCallback(ConnectionCallback callback) {
        this.connectionCallback = callback;
    }

    /**
     * Returns early when already connected. A browser still connecting or one that failed is
     * disconnected and replaced, so repeated calls leave a single browser.
     */
    public void connect() {
        if (browser != null && browser.isConnected()) {
            return;
        }
        if (browser != null) {
            browser.disconnect();
        }
        browser = new MediaBrowserCompat(context, new ComponentName(context, KwMediaSessionService.class),
                new MediaBrowserCompat.ConnectionCallback() {
                    @Override
                    public void onConnected() {
                        // The callback is read when the connection completes, not when connect()
                        // runs, and the local makes the null check and the call see the same one.
                        ConnectionCallback callback = connectionCallback;
                        if (callback != null) {
                            callback.onConnected();
                        }
                    }
                }, null);
        browser.connect();
    }
}
