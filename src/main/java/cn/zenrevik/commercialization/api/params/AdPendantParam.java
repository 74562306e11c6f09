/*
 * Request parameters that add no fields to CgiRequestBase.
 */
package cn.zenrevik.commercialization.api.params;

import app.cgi.CgiRequestBase;

public class AdPendantParam extends CgiRequestBase {
}
