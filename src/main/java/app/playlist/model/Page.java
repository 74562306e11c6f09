/*
 * Paging state: token, index, a page size defaulting to 5, a ready-made Filter, and previous/next
 * markers.
 */
package app.playlist.model;

public class Page {

    public String token;
    public int index;
    public int size = 5;

    public Filter filter = new Filter();

    public String previous;
    public String next;
}
