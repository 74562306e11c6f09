package cgi;

/**
 * A batch of free songs (the limited-free radio).
 */
public class MusicBatchRequest extends FreeListRequest {
}
