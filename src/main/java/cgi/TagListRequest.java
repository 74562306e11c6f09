package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a tag list request.
 */
public class TagListRequest extends CgiRequestBase {
}
