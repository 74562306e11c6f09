package request;

import app.cgi.CgiRequestBase;

/** The login configuration (the strong-login settings) from the content server. */
public class LoginConfigRequest extends CgiRequestBase {
}
