package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of an artist info request.
 */
public class ArtistInfoRequest extends CgiRequestBase {
}
