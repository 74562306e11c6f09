package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a song info request.
 */
public class SongInfoRequest extends CgiRequestBase {
}
