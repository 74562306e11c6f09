package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a search tips request.
 */
public class SearchTipsRequest extends CgiRequestBase {
}
