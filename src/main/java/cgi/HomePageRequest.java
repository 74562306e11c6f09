package cgi;

import app.cgi.CgiRequestBase;

/**
 * The home page sections.
 */
public class HomePageRequest extends CgiRequestBase {
}
