package cgi;

import app.cgi.CgiRequestBase;

/**
 * The pay switch and channel settings.
 */
public class ChannelRequest extends CgiRequestBase {
}
