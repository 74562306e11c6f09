package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a classify artist request.
 */
public class ClassifyArtistRequest extends CgiRequestBase {
}
