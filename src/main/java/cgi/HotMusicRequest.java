package cgi;

/**
 * A page of hot songs.
 */
public class HotMusicRequest extends CommonListRequest {
}
