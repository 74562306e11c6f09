package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a lyric request.
 */
public class LyricRequest extends CgiRequestBase {
}
