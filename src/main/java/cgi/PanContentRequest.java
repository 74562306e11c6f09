package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a pan content request.
 */
public class PanContentRequest extends CgiRequestBase {
}
