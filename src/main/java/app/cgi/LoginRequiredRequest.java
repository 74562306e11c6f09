package app.cgi;

/**
 * A request that only a logged-in user may send; it goes out as a post.
 */
public class LoginRequiredRequest extends CgiRequestBase {
}
