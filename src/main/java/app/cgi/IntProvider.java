package app.cgi;

/**
 * A request whose answer is one item, identified by a numeric value.
 */
public class IntProvider extends CgiRequestBase {
    private int value;

    public int getValue() {
        return this.value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
