package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a playlist info request.
 */
public class PlaylistInfoRequest extends CgiRequestBase {
}
