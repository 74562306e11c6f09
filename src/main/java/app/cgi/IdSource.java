package app.cgi;

/**
 * Holds one id of a request (getId).
 */
public class IdSource {
    private long id;

    public long getId() {
        return this.id;
    }
}
