package cgi;

/**
 * Tags found by name.
 */
public class TagsByNameRequest extends SongTagRequest {
}
