package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of an user favorite request.
 */
public class UserFavoriteRequest extends CgiRequestBase {
}
