package cgi;

import app.cgi.CgiRequestBase;

/**
 * The songs that are free to play for a limited time.
 */
public class FreeListRequest extends CgiRequestBase {
}
