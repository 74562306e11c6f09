package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a daily hot request.
 */
public class DailyHotRequest extends CgiRequestBase {
}
