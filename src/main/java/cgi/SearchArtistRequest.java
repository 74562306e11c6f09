package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a search artist request.
 */
public class SearchArtistRequest extends CgiRequestBase {
}
