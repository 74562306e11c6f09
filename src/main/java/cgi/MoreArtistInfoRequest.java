package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a more artist info request.
 */
public class MoreArtistInfoRequest extends CgiRequestBase {
}
