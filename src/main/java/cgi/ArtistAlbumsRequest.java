package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of an artist albums request.
 */
public class ArtistAlbumsRequest extends CgiRequestBase {
}
