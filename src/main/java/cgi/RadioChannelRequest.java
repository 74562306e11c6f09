package cgi;

import app.cgi.CgiRequestBase;

/**
 * The radio channels.
 */
public class RadioChannelRequest extends CgiRequestBase {
}
