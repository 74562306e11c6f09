package cgi;

import app.cgi.CgiRequestBase;

/**
 * A ranked page of songs.
 */
public class RankRequest extends CgiRequestBase {
}
