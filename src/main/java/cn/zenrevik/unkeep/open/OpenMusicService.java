package cn.zenrevik.unkeep.open;

import cn.zenrevik.base.bean.quku.BaseQukuItemList;
import cn.zenrevik.open.ApiListeners;
import cn.zenrevik.open.LrcParser;
import cn.zenrevik.open.SongsCallback;

import java.util.List;

/**
 * Music queries. Each request returns an LrcParser handle for the call in flight and answers through
 * the callback it was given.
 */
public interface OpenMusicService {
    LrcParser fetchSongsByIds(List<Long> songIds, SongsCallback callback);

    LrcParser<ApiListeners.PhoneCodeListener> searchByKeyword(String keyword, ApiListeners.PhoneCodeListener callback);

    /**
     * page and size choose a slice of the playlist listing.
     */
    LrcParser<ApiListeners.PlaylistListener> fetchPlaylistPage(int page, int size, ApiListeners.PlaylistListener callback);

    /**
     * Lists the items of a given list, using the same page and size paging.
     */
    LrcParser<ApiListeners.PlaylistListener> fetchListItems(BaseQukuItemList list, int page, int size, ApiListeners.PlaylistListener callback);

    void reportEvent(String event, String param, String extra);
}
