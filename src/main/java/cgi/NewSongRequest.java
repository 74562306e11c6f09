package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a new song request.
 */
public class NewSongRequest extends CgiRequestBase {
}
