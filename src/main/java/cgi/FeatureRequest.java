package cgi;

import app.cgi.CgiRequestBase;

/**
 * A featured item's details.
 */
public class FeatureRequest extends CgiRequestBase {
}
