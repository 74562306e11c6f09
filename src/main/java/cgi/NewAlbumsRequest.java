package cgi;

/**
 * The new albums.
 */
public class NewAlbumsRequest extends AlbumBrowseRequest {
}
