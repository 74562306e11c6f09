package cn.zenrevik.unkeep.base.utils;

import app.online.OnlineRootInfo;

import cn.zenrevik.open.FavoriteType;
import cn.zenrevik.unkeep.mod.quku.OnlineJsonParser;

/**
 * Reads the user's favourites of one type (songs, artists, albums or song lists); the answer has
 * the sections shape of the online lists, its items typed accordingly.
 */
public class FavoriteParser {

    public static OnlineRootInfo parse(String content, FavoriteType type) {
        return OnlineJsonParser.parseJson(content);
    }
}
