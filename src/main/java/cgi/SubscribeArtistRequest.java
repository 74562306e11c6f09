package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a subscribe artist request.
 */
public class SubscribeArtistRequest extends CgiRequestBase {
}
