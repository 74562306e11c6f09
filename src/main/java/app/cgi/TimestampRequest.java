/*
 * Adds a long timestamp, 0 until set, with a setter and getter to the base request fields.
 */
package app.cgi;

public class TimestampRequest extends CgiRequestBase {
    private long timestamp;

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
