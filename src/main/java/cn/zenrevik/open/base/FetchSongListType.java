/*
 * Lists the two song-list fetch orders, each returning a lowercase string through getValue.
 */
package cn.zenrevik.open.base;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public enum FetchSongListType {
    New {
        @Override
        public String getValue() {
            byte[] switches = SwordSwitches.switches1;
            // When switches1 is non-null and bit 3 of byte 1563 is set, a supported SwordProxy
            // result replaces the literal, so the returned value may differ from the literal
            // below.
            if (switches != null && ((switches[1563] >> 3) & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 12508);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return "new";
        }
    },
    Hot {
        @Override
        public String getValue() {
            byte[] switches = SwordSwitches.switches1;
            if (switches != null && ((switches[1564] >> 6) & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 12519);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return "hot";
        }
    };

    public abstract String getValue();
}
