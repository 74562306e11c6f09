package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a daily new music request.
 */
public class DailyNewMusicRequest extends CgiRequestBase {
}
