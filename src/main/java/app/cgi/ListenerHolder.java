/*
 * Request bean whose count and name setters discard their arguments.
 */
package app.cgi;

public class ListenerHolder extends CgiRequestBase {
    public void setCount(Integer num) {
    }

    public void setName(String str) {
    }
}
