package cgi;

import app.cgi.LongValueHolder;

/**
 * One album's information by album id.
 */
public class AlbumDetailRequest extends LongValueHolder {
    public void setAlbumId(long albumId) {
        setValue(albumId);
    }
}
