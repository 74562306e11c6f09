package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a daily recommend request.
 */
public class DailyRecommendRequest extends CgiRequestBase {
}
