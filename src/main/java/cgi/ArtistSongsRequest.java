package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of an artist songs request.
 */
public class ArtistSongsRequest extends CgiRequestBase {
}
