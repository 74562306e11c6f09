package cn.zenrevik.base.util;

/** Server addresses that callers extend with their own query; all on the content server's base. */
public enum ServerUrls {
    /** The vinyl albums of the user, followed by the query parameters. */
    VINYL_ALBUM("vinyl/album?");

    private final String path;

    ServerUrls(String path) {
        this.path = path;
    }

    /** The address with a query to append to; "" + path when no base address is set. */
    public String getUrl() {
        String base = NativeRequestBuilder.getBaseUrl();
        return (base == null ? "" : base) + path;
    }
}
