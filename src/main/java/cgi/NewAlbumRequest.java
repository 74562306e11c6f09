package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a new album request.
 */
public class NewAlbumRequest extends CgiRequestBase {
}
