package cgi;

import app.cgi.CgiRequestBase;

/**
 * A plain page of songs.
 */
public class CommonListRequest extends CgiRequestBase {
}
