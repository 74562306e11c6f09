package cn.zenrevik.unkeep.vinyl;

import cn.zenrevik.open.CollectedAlbumListParams;
import cn.zenrevik.open.ScreenUtils;
import cn.zenrevik.open.VinylCollectAction;
import cn.zenrevik.open.VinylCollectResult;

/**
 * 黑胶收藏: adds, removes or checks a vinyl album in the user's collection and lists it.
 */
public interface VinylCollectService {
    VinylCollectResult editAlbumCollect(String albumId, VinylCollectAction action, ScreenUtils callback);

    VinylCollectResult fetchCollectedAlbumList(CollectedAlbumListParams callback);
}
