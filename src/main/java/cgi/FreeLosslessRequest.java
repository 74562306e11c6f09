package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a free lossless request.
 */
public class FreeLosslessRequest extends CgiRequestBase {
}
