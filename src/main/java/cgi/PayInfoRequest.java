package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a pay info request.
 */
public class PayInfoRequest extends CgiRequestBase {
}
