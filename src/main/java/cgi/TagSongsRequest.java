package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a tag songs request.
 */
public class TagSongsRequest extends CgiRequestBase {
}
