package cgi;

/**
 * The recommended albums.
 */
public class RecommendedAlbumsRequest extends AlbumBrowseRequest {
}
