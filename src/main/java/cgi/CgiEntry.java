package cgi;

/**
 * Holds one value of a request (getValue).
 */
public class CgiEntry {
    private String value;

    public String getValue() {
        return this.value;
    }
}
