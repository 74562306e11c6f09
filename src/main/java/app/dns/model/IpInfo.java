package app.dns.model;

/**
 * One resolved address of a host and until when it may be used.
 */
public class IpInfo {
    private final String ip;
    private final long expireTime;

    public IpInfo(String ip, long ttlSeconds) {
        this.ip = ip;
        this.expireTime = System.currentTimeMillis() + ttlSeconds * 1000L;
    }

    public String getIp() {
        return this.ip;
    }

    /** Whether the address is still within its time to live. */
    public boolean isValid() {
        return this.ip != null && !this.ip.isEmpty() && System.currentTimeMillis() < this.expireTime;
    }

    public String getInfo() {
        return "ip=" + this.ip + " expire=" + this.expireTime;
    }

    @Override
    public String toString() {
        return getInfo();
    }
}
