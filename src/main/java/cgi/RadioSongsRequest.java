package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a radio songs request.
 */
public class RadioSongsRequest extends CgiRequestBase {
}
