/*
 * Fetches one page of favorites of a type and reports the result through a listener.
 */
package cn.zenrevik.mod.userinfo;

import cn.zenrevik.open.FavoriteType;
import cn.zenrevik.open.LrcParser;
import cn.zenrevik.open.OpenListeners;

public interface FavoriteRequester {
    LrcParser fetchFavorites(FavoriteType type, int page, int size, OpenListeners.FavoriteListener callback);
}
