package cgi;

import app.cgi.CgiRequestBase;

/**
 * The list of charts.
 */
public class ChartListRequest extends CgiRequestBase {
}
