package cgi;

import app.cgi.CgiRequestBase;

/**
 * A request without parameters.
 */
public class NoArgRequest extends CgiRequestBase {
}
