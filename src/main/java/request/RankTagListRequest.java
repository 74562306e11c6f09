/*
 * A fixed path with no query, so every instance gives the same URL.
 */
package request;

/** The ranking tags. */
public class RankTagListRequest extends BaseRequest {
    @Override
    protected String getPath() {
        return "book/rank_tags";
    }
}
