package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a daily discovery request.
 */
public class DailyDiscoveryRequest extends CgiRequestBase {
}
