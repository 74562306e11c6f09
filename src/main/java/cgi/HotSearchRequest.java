package cgi;

import app.cgi.CgiRequestBase;

/**
 * Hot search words.
 */
public class HotSearchRequest extends CgiRequestBase {
}
