package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a template area request.
 */
public class TemplateAreaRequest extends CgiRequestBase {
}
