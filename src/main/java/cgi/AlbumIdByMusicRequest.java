package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of an album id by music request.
 */
public class AlbumIdByMusicRequest extends CgiRequestBase {
}
