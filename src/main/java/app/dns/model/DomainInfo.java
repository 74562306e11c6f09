package app.dns.model;

/**
 * A host and the address it resolved to.
 */
public class DomainInfo {
    private final String host;
    private final IpInfo ipInfo;

    public DomainInfo(String host, IpInfo ipInfo) {
        this.host = host;
        this.ipInfo = ipInfo;
    }

    public String getHost() {
        return this.host;
    }

    public IpInfo getIpInfo() {
        return this.ipInfo;
    }
}
