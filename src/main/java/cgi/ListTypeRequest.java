package cgi;

import app.cgi.CgiRequestBase;

/**
 * Song lists of one list type.
 */
public class ListTypeRequest extends CgiRequestBase {
    private int listType;

    public int getListType() {
        return this.listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }
}
