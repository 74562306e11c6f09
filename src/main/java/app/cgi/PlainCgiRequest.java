package app.cgi;

/**
 * Inherits everything from CgiRequestBase, so its log properties are null.
 */
public class PlainCgiRequest extends CgiRequestBase {
}
