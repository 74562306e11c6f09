package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a search album request.
 */
public class SearchAlbumRequest extends CgiRequestBase {
}
