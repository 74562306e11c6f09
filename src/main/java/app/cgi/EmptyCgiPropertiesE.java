/*
 * Adds nothing to CgiRequestBase: no fields, no overrides.
 */
package app.cgi;

public class EmptyCgiPropertiesE extends CgiRequestBase {
}
