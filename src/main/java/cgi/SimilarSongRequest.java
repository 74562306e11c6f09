package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a similar song request.
 */
public class SimilarSongRequest extends CgiRequestBase {
}
