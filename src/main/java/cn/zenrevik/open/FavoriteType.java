package cn.zenrevik.open;

/**
 * The kinds of a user's favourites.
 */
public enum FavoriteType {
    Artist, Album, SongList
}
