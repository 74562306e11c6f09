package cgi;

/**
 * Holds one text of a request (getText).
 */
public class CgiTextRequest {
    private String text;

    public String getText() {
        return this.text;
    }
}
