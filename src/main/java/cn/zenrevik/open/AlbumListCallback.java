package cn.zenrevik.open;

/**
 * The collected vinyl albums of the user.
 */
public interface AlbumListCallback extends CollectedAlbumListParams {
}
