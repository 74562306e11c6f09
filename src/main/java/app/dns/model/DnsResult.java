package app.dns.model;

/**
 * The outcome of one HTTP DNS lookup: status 0 with the domain's address, or an error.
 */
public class DnsResult {
    private int statusCode;
    private int code;
    private String message;
    private String error;
    private DomainInfo domainInfo;

    public int getStatusCode() {
        return this.statusCode;
    }

    public int getCode() {
        return this.code;
    }

    public String getMessage() {
        return this.message;
    }

    public String getError() {
        return this.error;
    }

    /** The domain's address; null when the lookup failed. */
    public DomainInfo getInfo() {
        return this.domainInfo;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setDomainInfo(DomainInfo domainInfo) {
        this.domainInfo = domainInfo;
    }
}
