package cgi;

/**
 * A titled entry (title and subtitle) of a request's answer.
 */
public class ActivityStack {
    private String subtitle;
    private String title;

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getTitle() {
        return this.title;
    }
}
