/*
 * Callbacks an album screen receives: count and position changes, collect and subscribe toggles,
 * the album detail, its album list with pay info, and a CollectStatus error.
 */
package app.callback2;

import app.pay.model.AlbumPayInfo;
import app.pay.model.CollectStatus;
import cn.zenrevik.base.bean.quku.AlbumInfo;

import java.util.List;

public interface AlbumListener extends BaseListener {

    void onCountLoaded(int playProgress);

    void onCollectChanged(boolean isEnabled);

    void onPositionChanged(int index);

    void onAlbumsLoaded(AlbumPayInfo payInfo, List<AlbumInfo> albums);

    void onSubscribeChanged(boolean isSubscribed);

    void onAlbumDetailLoaded(AlbumInfo albumInfo);

    void onError(CollectStatus collectStatus);

}
