package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of an user history request.
 */
public class UserHistoryRequest extends CgiRequestBase {
}
