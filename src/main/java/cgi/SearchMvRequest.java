package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a search mv request.
 */
public class SearchMvRequest extends CgiRequestBase {
}
