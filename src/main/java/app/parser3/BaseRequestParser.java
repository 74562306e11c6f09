package app.parser3;

import app.cgi.CgiRequestBase;

import cgiparser.BaseListParser;

/**
 * Parses the page of songs that a list request asked for.
 */
public class BaseRequestParser extends BaseListParser {

    public BaseRequestParser(CgiRequestBase request) {
        super(request);
    }
}
