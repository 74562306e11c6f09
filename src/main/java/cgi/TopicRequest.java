package cgi;

import app.cgi.CgiRequestBase;

/**
 * Topics.
 */
public class TopicRequest extends CgiRequestBase {
}
