package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a song list request.
 */
public class SongListRequest extends CgiRequestBase {
}
