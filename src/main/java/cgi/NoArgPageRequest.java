package cgi;

import app.cgi.CgiRequestBase;

/**
 * A page request without parameters.
 */
public class NoArgPageRequest extends CgiRequestBase {
}
