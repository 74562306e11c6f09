/*
 * Adds no behaviour of its own to BaseRequestParser; the constructor only hands the CgiRequestBase
 * up to it.
 */
package app.parser4;

import app.cgi.CgiRequestBase;

import app.parser3.BaseRequestParser;

public class RequestParser extends BaseRequestParser {

    public RequestParser(CgiRequestBase cgiRequest) {
        super(cgiRequest);
    }
}
