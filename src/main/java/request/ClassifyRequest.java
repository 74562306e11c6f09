/*
 * A fixed path with no query, so every instance gives the same URL.
 */
package request;

/** The audiobook categories. */
public class ClassifyRequest extends BaseRequest {
    @Override
    protected String getPath() {
        return "book/classify";
    }
}
