package app.cgi;

/**
 * prefix starts non-null while suffix starts null, so readers of getSuffix must handle null.
 */
public final class AffixRequest extends CgiRequestBase {
    private String prefix = "";
    private String suffix;

    public final String getPrefix() {
        return this.prefix;
    }

    public final String getSuffix() {
        return this.suffix;
    }

    /** The prefix and the suffix (when there is one) joined. */
    public final String getUrl() {
        return this.suffix == null ? this.prefix : this.prefix + this.suffix;
    }
}
