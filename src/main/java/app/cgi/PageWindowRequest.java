/*
 * Adds start and end int fields, read through getters, to the base paging fields.
 */
package app.cgi;

public class PageWindowRequest extends CgiRequestBase {
    private int end;
    private int start;

    public int getEnd() {
        return this.end;
    }

    public int getStart() {
        return this.start;
    }
}
