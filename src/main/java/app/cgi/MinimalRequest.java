/*
 * Only the base fields exist here, and getCgiProperties keeps its null default.
 */
package app.cgi;

public class MinimalRequest extends CgiRequestBase {
}
