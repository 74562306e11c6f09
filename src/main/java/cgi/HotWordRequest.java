package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a hot word request.
 */
public class HotWordRequest extends CgiRequestBase {
}
