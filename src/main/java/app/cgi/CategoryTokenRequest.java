/*
 * Request type that adds setCategory and setSource to the base filterType, pn and rn fields.
 */
package app.cgi;

public class CategoryTokenRequest extends CgiRequestBase {
    public void setCategory(Integer category) {
    }

    public void setSource(String moduleId) {
    }
}
