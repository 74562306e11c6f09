/*
 * Adds a count, stored by setCount and read by getCount, to the base fields. Its other setters
 * accept keyword, tag, sort and time values.
 */
package app.cgi;

public class PagedRequest extends CgiRequestBase {
    /**
     * Defaults to 0 until setCount runs.
     */
    private int count;

    public int getCount() {
        return this.count;
    }

    public void setStartTime(long startTime) {
    }

    public void setKeyword(String tag) {
    }

    public void setSort(int sort) {
    }

    public void setTag(String tag) {
    }

    public void setMinTime(long minTime) {
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setMaxTime(long maxTime) {
    }

    public void setDeadline(long timestamp) {
    }
}
