package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a library sublist request.
 */
public class LibrarySublistRequest extends CgiRequestBase {
}
