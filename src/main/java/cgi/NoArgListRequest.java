package cgi;

import app.cgi.CgiRequestBase;

/**
 * A list request without parameters.
 */
public class NoArgListRequest extends CgiRequestBase {
}
