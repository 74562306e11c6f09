package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a music quality request.
 */
public class MusicQualityRequest extends CgiRequestBase {
}
