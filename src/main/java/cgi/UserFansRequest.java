package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of an user fans request.
 */
public class UserFansRequest extends CgiRequestBase {
}
