package cgi;

/**
 * Song lists found by keyword.
 */
public class PlaylistSearchRequest extends PlaylistRequest {
}
