package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a comment post request.
 */
public class CommentPostRequest extends CgiRequestBase {
}
