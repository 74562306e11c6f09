package cgi;

/**
 * The artist categories.
 */
public class ArtistCategoryRequest extends CategoryListRequest {
}
