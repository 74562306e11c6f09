package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a category songs request.
 */
public class CategorySongsRequest extends CgiRequestBase {
}
