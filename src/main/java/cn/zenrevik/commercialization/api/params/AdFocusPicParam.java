/*
 * Request parameters that add one int position to CgiRequestBase; the position is 0 until it is
 * set.
 */
package cn.zenrevik.commercialization.api.params;

import app.cgi.CgiRequestBase;

public class AdFocusPicParam extends CgiRequestBase {
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
