package cgi;

/**
 * A page of songs.
 */
public class MusicListRequest extends CommonListRequest {
}
