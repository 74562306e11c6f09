/*
 * Enumerates the kinds of collectable item, each with an integer code and a display name resolved
 * through the same switch-bit and SwordProxy pattern. When SwordSwitches.switches1 is non-null and
 * the constant's bit is set, a supported proxy result replaces the literal; otherwise the literal
 * is returned.
 */
package cn.zenrevik.open.base;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public enum CollectStatusType {
    Music {
        @Override
        public int getCode() {
            return 1;
        }

        @Override
        public String getDisplayName() {
            byte[] switches = SwordSwitches.switches1;
            if (switches != null && ((switches[1561] >> 7) & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 12496);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return "歌曲";
        }
    },
    SongList {
        @Override
        public int getCode() {
            return 2;
        }

        @Override
        public String getDisplayName() {
            byte[] switches = SwordSwitches.switches1;
            if (switches != null && ((switches[1561] >> 2) & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 12491);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return "歌单";
        }
    },
    Artist {
        @Override
        public int getCode() {
            return 4;
        }

        @Override
        public String getDisplayName() {
            byte[] switches = SwordSwitches.switches1;
            if (switches != null && ((switches[1561] >> 5) & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 12494);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return "歌手";
        }
    },
    Album {
        @Override
        public int getCode() {
            // Codes are 1, 2, 4 and 7 rather than consecutive, so they cannot be derived from
            // ordinal(): Album, the fourth constant, has ordinal 3 but code 7.
            return 7;
        }

        @Override
        public String getDisplayName() {
            byte[] switches = SwordSwitches.switches1;
            // >> 0 leaves the byte unshifted, so this tests bit 0 of byte 1562: an odd byte value
            // enables the proxy and an even one does not.
            if (switches != null && ((switches[1562] >> 0) & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 12497);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return "专辑";
        }
    };

    public abstract int getCode();

    public abstract String getDisplayName();
}
