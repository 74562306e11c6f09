package cgi;

import app.cgi.CgiRequestBase;

/**
 * Chart information (try-play settings).
 */
public class ChartRequest extends CgiRequestBase {
}
