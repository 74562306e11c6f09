package app.cgi;

/**
 * Request for one song list's information by its id.
 */
public class LongSupplier extends CgiRequestBase {
    private long id;

    public long getId() {
        return this.id;
    }

    public long getValue() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
