/*
 * Result record: the originating Query, a timestamp, filter, label and cover Bitmap.
 */
package app.playlist.model;

import android.graphics.Bitmap;

public class QueryResult {
    public Query query;
    public long timestamp;
    public Filter filter;
    public String label;
    public Bitmap cover;
}
