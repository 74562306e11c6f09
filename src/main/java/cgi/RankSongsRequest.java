package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a rank songs request.
 */
public class RankSongsRequest extends CgiRequestBase {
}
