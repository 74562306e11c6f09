/*
 * Same shape again: a single long value, 0 until setValue.
 */
package app.cgi;

public class LongValueHolderE extends CgiRequestBase {
    private long value;

    public long getValue() {
        return this.value;
    }

    public void setValue(long j) {
        this.value = j;
    }
}
