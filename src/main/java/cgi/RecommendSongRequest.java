package cgi;

import app.cgi.CgiRequestBase;

/**
 * Recommended songs.
 */
public class RecommendSongRequest extends CgiRequestBase {
}
