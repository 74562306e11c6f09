/*
 * Request bean exposing a single name string, null unless assigned.
 */
package app.cgi;

public class StringValueHolder extends CgiRequestBase {
    private String name;

    public String getName() {
        return this.name;
    }
}
