package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a search song request.
 */
public class SearchSongRequest extends CgiRequestBase {
}
