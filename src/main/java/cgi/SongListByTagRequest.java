package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a song list by tag request.
 */
public class SongListByTagRequest extends CgiRequestBase {
}
