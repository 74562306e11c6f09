package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a children song list request.
 */
public class ChildrenSongListRequest extends CgiRequestBase {
}
