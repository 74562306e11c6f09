package cn.zenrevik.base.http;

import android.text.TextUtils;

import cn.zenrevik.base.config.ConfigFacade;

/**
 * Addresses of hosts given by the server configuration ("config_dns_<host>"), tried when a
 * connection to a host fails and HTTP DNS gave no address.
 */
public class ConfigDnsResolver {
    private static final ConfigDnsResolver INSTANCE = new ConfigDnsResolver();

    /** An address to try for a host: the ip, whether it came from the cache, and its source. */
    public static class NextProgram {
        public String ip;
        public boolean cached;
        public String source;

        public NextProgram(String ip, boolean cached, String source) {
            this.ip = ip;
            this.cached = cached;
            this.source = source;
        }
    }

    public static ConfigDnsResolver getInstance() {
        return INSTANCE;
    }

    /** The configured address of host, or null when the configuration names none. */
    public NextProgram resolveNextProgram(String host) {
        String ip = ConfigFacade.getServerString("config_dns_" + host, "");
        return TextUtils.isEmpty(ip) ? null : new NextProgram(ip, false, "config");
    }
}
