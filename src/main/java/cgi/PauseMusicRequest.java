package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a pause music request.
 */
public class PauseMusicRequest extends CgiRequestBase {
}
