package cgi;

import app.cgi.CgiRequestBase;

/**
 * Hot search words.
 */
public class SearchHotRequest extends CgiRequestBase {
}
