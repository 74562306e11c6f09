package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of an album info request.
 */
public class AlbumInfoRequest extends CgiRequestBase {
}
