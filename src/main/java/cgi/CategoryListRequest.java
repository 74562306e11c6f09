package cgi;

import app.cgi.CgiRequestBase;

/**
 * The list of categories (artist categories).
 */
public class CategoryListRequest extends CgiRequestBase {
}
