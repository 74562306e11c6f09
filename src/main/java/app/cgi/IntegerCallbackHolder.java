/*
 * Request bean that exposes an int count next to a row of setters for offset, size, label and
 * similar values. Each setter has an empty body, so values passed to it are not stored and cannot
 * be read back.
 */
package app.cgi;

public class IntegerCallbackHolder extends CgiRequestBase {
    /**
     * Starts at 0, and no method in this class assigns it.
     */
    private int count;

    public int getCount() {
        return this.count;
    }

    /**
     * Accepts the offset and discards it, as does every setter below.
     */
    public void setOffset(long j) {
    }

    public void setKeyword(String str) {
    }

    public void setSize(long j) {
    }

    public void setToken(String str) {
    }

    public void setSource(String str) {
    }

    public void setPriority(Integer num) {
    }

    public void setLevel(Integer num) {
    }

    public void setLabel(String str) {
    }

    public void setStart(long j) {
    }

    public void setRetries(Integer num) {
    }

    public void setEnd(long j) {
    }

    public void setIndex(Integer num) {
    }

    public void setDelay(long j) {
    }

    public void setLimit(Integer num) {
    }

    public void setHint(String str) {
    }

    public void setFormat(String str) {
    }

    public void setScale(Integer num) {
    }
}
