package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of an user info request.
 */
public class UserInfoRequest extends CgiRequestBase {
}
