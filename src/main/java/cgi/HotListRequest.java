package cgi;

import app.cgi.CgiRequestBase;

/**
 * A page of hot songs.
 */
public class HotListRequest extends CgiRequestBase {
}
