package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a download info request.
 */
public class DownloadInfoRequest extends CgiRequestBase {
}
