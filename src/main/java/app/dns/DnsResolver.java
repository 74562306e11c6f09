/*
 * Contract for turning a host name into a DnsResult; HttpDnsResolver implements it.
 */
package app.dns;

import app.dns.model.DnsResult;

public interface DnsResolver {
    DnsResult resolve(String host);
}
