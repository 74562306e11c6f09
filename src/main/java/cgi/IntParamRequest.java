package cgi;

import app.cgi.CgiRequestBase;

/**
 * A request with one numeric parameter.
 */
public class IntParamRequest extends CgiRequestBase {
    private int param;

    public int getParam() {
        return this.param;
    }

    public void setParam(int param) {
        this.param = param;
    }
}
