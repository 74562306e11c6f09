/*
 * Enumerates the two sort orders for an artist's albums, each pairing an integer code with a
 * display name that passes the shared switch-bit and SwordProxy check before falling back to a
 * literal.
 */
package cn.zenrevik.open.base;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public enum SortArtistAlbumType {
    Hot {
        @Override
        public int getCode() {
            // Here code matches ordinal, with Hot at 0 and New at 1, unlike ArtistTypeV2 and
            // CollectStatusType.
            return 0;
        }

        @Override
        public String getDisplayName() {
            byte[] switches = SwordSwitches.switches1;
            // Hot and New read bits 3 and 5 of byte 1570, and PhoneCodeResult.toString reads bit 4
            // of the same byte, so one byte carries switches for several classes.
            if (switches != null && ((switches[1570] >> 3) & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 12564);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return "最热";
        }
    },
    New {
        @Override
        public int getCode() {
            return 1;
        }

        @Override
        public String getDisplayName() {
            byte[] switches = SwordSwitches.switches1;
            if (switches != null && ((switches[1570] >> 5) & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 12566);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return "最新";
        }
    };

    public abstract int getCode();

    public abstract String getDisplayName();
}
