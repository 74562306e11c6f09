/*
 * Common abstract parent for the cloud requests; it adds nothing to CgiRequestBase.
 */
package app.cloud.request;

import app.cgi.CgiRequestBase;

public abstract class CloudRequestBase extends CgiRequestBase {
}
