package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a purchased list request.
 */
public class PurchasedListRequest extends CgiRequestBase {
}
