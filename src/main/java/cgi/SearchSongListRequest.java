package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a search song list request.
 */
public class SearchSongListRequest extends CgiRequestBase {
}
