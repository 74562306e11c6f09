/*
 * Request bean exposing a single title string, null unless assigned.
 */
package app.cgi;

public class StringValueHolderF extends CgiRequestBase {
    private String title;

    public String getTitle() {
        return this.title;
    }
}
