package request;

/** What a parser may need to know of the request it parses the answer of. */
public interface RequestParams {
    String getUrl();
}
