package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a vip info request.
 */
public class VipInfoRequest extends CgiRequestBase {
}
