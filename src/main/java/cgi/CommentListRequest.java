package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a comment list request.
 */
public class CommentListRequest extends CgiRequestBase {
}
