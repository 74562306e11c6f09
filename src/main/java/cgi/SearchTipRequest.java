package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a search tip request.
 */
public class SearchTipRequest extends CgiRequestBase {
}
