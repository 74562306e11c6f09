/*
 * Adds a tag name string with a setter and getter to the base request fields.
 */
package app.cgi;

public class TagNameRequest extends CgiRequestBase {
    private String tagName;

    public String getTagName() {
        return this.tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
