package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a playlist songs request.
 */
public class PlaylistSongsRequest extends CgiRequestBase {
}
