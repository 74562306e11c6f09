package cgi;

import app.cgi.CgiRequestBase;

/**
 * Album browsing (recommended or new albums); parsed into a list of albums.
 */
public class AlbumBrowseRequest extends CgiRequestBase {
}
