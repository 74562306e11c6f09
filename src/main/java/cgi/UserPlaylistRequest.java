package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of an user playlist request.
 */
public class UserPlaylistRequest extends CgiRequestBase {
}
