package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a rank list request.
 */
public class RankListRequest extends CgiRequestBase {
}
