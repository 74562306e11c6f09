package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a recommend list request.
 */
public class RecommendListRequest extends CgiRequestBase {
}
