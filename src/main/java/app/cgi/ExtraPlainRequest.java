/*
 * Adds nothing to CgiRequestBase, so getCgiProperties returns the inherited null.
 */
package app.cgi;

public class ExtraPlainRequest extends CgiRequestBase {
}
