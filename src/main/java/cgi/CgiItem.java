package cgi;

/**
 * One named value of a request.
 */
public class CgiItem {
    private String name;
    private String value;

    public String getName() {
        return this.name;
    }

    public String getValue() {
        return this.value;
    }
}
