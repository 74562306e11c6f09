package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of an user follow request.
 */
public class UserFollowRequest extends CgiRequestBase {
}
