package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a music info request.
 */
public class MusicInfoRequest extends CgiRequestBase {
}
