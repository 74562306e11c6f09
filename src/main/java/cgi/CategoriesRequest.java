package cgi;

/**
 * The pay switch information.
 */
public class CategoriesRequest extends ChannelRequest {
}
