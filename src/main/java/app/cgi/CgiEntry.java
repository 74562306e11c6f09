package app.cgi;

/**
 * Holds one value of a request (getValue).
 */
public class CgiEntry {
    private int value;

    public int getValue() {
        return this.value;
    }
}
