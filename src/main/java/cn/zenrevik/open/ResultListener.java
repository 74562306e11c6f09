package cn.zenrevik.open;

/**
 * The answer of an album request (AlbumFetcher); answered as any open API request is.
 */
public interface ResultListener<T> extends KwResultCallback<T> {
}
