package cgi;

/**
 * Holds one value of a request (getValue).
 */
public class CgiRequest {
    private long value;

    public long getValue() {
        return this.value;
    }
}
