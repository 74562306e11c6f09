package cn.zenrevik.unkeep.open;

import cn.zenrevik.base.bean.quku.BaseQukuItemList;
import cn.zenrevik.open.MusicCallbacks;
import cn.zenrevik.open.RequestHandle;
import cn.zenrevik.open.SongsCallback;

import java.util.List;

/**
 * Music queries. Each request returns a RequestHandle for the call in flight and answers through
 * the callback it was given.
 */
public interface OpenMusicService {
    RequestHandle fetchSongsByIds(List<Long> songIds, SongsCallback callback);

    RequestHandle searchByKeyword(String keyword, MusicCallbacks.SearchCallback callback);

    /**
     * page and size choose a slice of the playlist listing.
     */
    RequestHandle fetchPlaylistPage(int page, int size, MusicCallbacks.ItemListCallback callback);

    /**
     * Lists the items of a given list, using the same page and size paging.
     */
    RequestHandle fetchListItems(BaseQukuItemList list, int page, int size, MusicCallbacks.ItemListCallback callback);

    void reportEvent(String event, String param, String extra);
}
