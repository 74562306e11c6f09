/*
 * Search request combining title, artist and album text, a start and end time, paging, two
 * filters, a lyrics request and a count.
 */
package app.playlist.model;

public class Query {
    public String title;
    public String artist;
    public String album;

    public long startTime;
    public long endTime;

    public Page page;

    public Filter filter;
    public Filter secondaryFilter;

    public LyricsRequest lyricsRequest;

    public int count;
}
