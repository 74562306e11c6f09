package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a more album info request.
 */
public class MoreAlbumInfoRequest extends CgiRequestBase {
}
