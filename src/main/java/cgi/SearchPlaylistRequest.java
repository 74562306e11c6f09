package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a search playlist request.
 */
public class SearchPlaylistRequest extends CgiRequestBase {
}
