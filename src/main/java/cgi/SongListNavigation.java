package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a song list navigation request.
 */
public class SongListNavigation extends CgiRequestBase {
}
