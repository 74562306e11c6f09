package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a search lyric request.
 */
public class SearchLyricRequest extends CgiRequestBase {
}
