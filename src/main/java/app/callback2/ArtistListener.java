/*
 * Artist screen callbacks: the loaded artist, index and loading-state changes, follow toggles, and
 * a CollectStatus error.
 */
package app.callback2;

import app.pay.model.CollectStatus;
import cn.zenrevik.base.bean.quku.ArtistInfo;

public interface ArtistListener extends BaseListener {
    void onIndexChanged(int index);

    void onArtistLoaded(ArtistInfo artist);

    void onError(CollectStatus collectStatus);

    void onFollowChanged(boolean isEnabled);

    void onLoadingStateChanged(boolean isLoading);
}
