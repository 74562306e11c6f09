package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of an album songs request.
 */
public class AlbumSongsRequest extends CgiRequestBase {
}
