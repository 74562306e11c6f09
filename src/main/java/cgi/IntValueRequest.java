package cgi;

import app.cgi.CgiRequestBase;

/**
 * A request with one numeric value.
 */
public class IntValueRequest extends CgiRequestBase {
    private int value;

    public int getValue() {
        return this.value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
