package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a vinyl zone request.
 */
public class VinylZoneRequest extends CgiRequestBase {
}
