package app.cgi;

/**
 * Holds one value of a request (getValue).
 */
public class ValueSource {
    private String value;

    public String getValue() {
        return this.value;
    }
}
