/*
 * Maps kinds of purchased item to the strings returned by getValue; each constant is gated by its
 * own switch bit and SwordProxy call before falling back to a literal.
 */
package cn.zenrevik.open.base;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public enum PurchasedType {
    SONG {
        @Override
        public String getValue() {
            byte[] switches = SwordSwitches.switches1;
            if (switches != null && ((switches[1568] >> 0) & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 12545);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            // SONG's fallback joins two tokens with a pipe while ALBUM's is a single token, so the
            // value cannot be assumed to equal the lowercased constant name.
            return "vip|song";
        }
    },
    ALBUM {
        @Override
        public String getValue() {
            byte[] switches = SwordSwitches.switches1;
            if (switches != null && ((switches[1568] >> 3) & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 12548);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return "album";
        }
    };

    public abstract String getValue();
}
