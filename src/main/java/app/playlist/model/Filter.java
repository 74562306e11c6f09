/*
 * Describes a search filter through public fields: field, operator, value, group, keyword, length
 * bounds, source, prefix, suffix, tag and mode. matches checks whether mode is one of two fixed
 * constants. It first offers the call to SwordProxy when a switch bit is set, and otherwise runs
 * the local check.
 */
package app.playlist.model;

import loader.LibraryLoader;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class Filter {
    public String field;
    public String operator;
    public String value;
    public String group;

    public String keyword;
    public int minLength;
    public int maxLength;

    public String source;
    public String prefix;
    public String suffix;

    public String tag;
    public String mode;
    public static final String MATCH_ALL;
    public static final String MATCH_ANY;
    /**
     * Defaults to 5 * 60 * 1000 = 300000 ms, which is five minutes.
     */
    public int timeoutMillis = 5 * 60 * 1000;

    static {
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        MATCH_ALL = "all";
        MATCH_ANY = "any";
        LibraryLoader.load("", "");
    }

    public boolean matches() {
        byte[] switches1 = SwordSwitches.switches1;
        // The local check runs when switches1 is null, when bit 6 of switches1[137] is clear, or
        // when the proxy reports no support.
        if (switches1 != null && (switches1[137] >> 6 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 1103);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // True only for mode "all" or "any". A null mode gives false because equals is called on
        // the constant.
        boolean result = MATCH_ALL.equals(mode) || MATCH_ANY.equals(mode);
        return result;
    }
}
