package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a daily music request.
 */
public class DailyMusicRequest extends CgiRequestBase {
}
