/*
 * Enumerates artist categories, each constant pairing a fixed integer code with a display name.
 * Every getDisplayName first tests one bit of the shared byte array SwordSwitches.switches1. When
 * the array exists and that bit is set, it asks SwordProxy.proxyOneArg for a replacement value,
 * and the result becomes the name only if it reports isSupported. In every other case the built-in
 * Chinese literal is returned. getCode has no such check and always returns its constant.
 * Declaration order differs from code order, so ordinal() and getCode() cannot be used
 * interchangeably.
 */
package cn.zenrevik.open.base;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public enum ArtistTypeV2 {
    All {
        @Override
        public int getCode() {
            return 0;
        }

        @Override
        public String getDisplayName() {
            // The array is read into a local once, so the null check and the bit read use the same
            // reference. A null array skips the proxy entirely and falls through to the literal.
            byte[] switches = SwordSwitches.switches1;
            // The shift-and-mask picks bit 2 of byte 1557: a byte value of 4 gives (4 >> 2) & 1 =
            // 1, so the proxy is consulted, while 3 gives 0 and the literal is returned. Each
            // constant tests its own byte index and bit.
            if (switches != null && ((switches[1557] >> 2) & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 12459);
                // A result that is not supported is ignored rather than returned, so the proxy can
                // decline and leave the default in place. When it is supported, its result is cast
                // to String, and a non-String value would throw ClassCastException.
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return "全部歌手";
        }
    },
    ChineseMale {
        @Override
        public int getCode() {
            return 1;
        }

        @Override
        public String getDisplayName() {
            byte[] switches = SwordSwitches.switches1;
            // For bit 7 the byte is sign-extended before shifting: a byte of -128 gives -1 after
            // >> 7, and & 1 still yields 1, so the high bit is read correctly.
            if (switches != null && ((switches[1558] >> 7) & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 12472);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return "华语男";
        }
    },
    ChineseFemale {
        @Override
        public int getCode() {
            return 2;
        }

        @Override
        public String getDisplayName() {
            byte[] switches = SwordSwitches.switches1;
            if (switches != null && ((switches[1558] >> 6) & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 12471);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return "华语女";
        }
    },
    ChineseGroup {
        @Override
        public int getCode() {
            return 3;
        }

        @Override
        public String getDisplayName() {
            byte[] switches = SwordSwitches.switches1;
            if (switches != null && ((switches[1559] >> 4) & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 12477);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return "华语组合";
        }
    },
    /**
     * ChineseAll carries code 11 even though it is declared fifth, after codes 0 to 3. The
     * regional whole-group entries use 11, 12 and 13, while the male, female and group entries use
     * 1 to 9.
     */
    ChineseAll {
        @Override
        public int getCode() {
            return 11;
        }

        @Override
        public String getDisplayName() {
            byte[] switches = SwordSwitches.switches1;
            if (switches != null && ((switches[1559] >> 7) & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 12480);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return "华语全部";
        }
    },
    /**
     * AsianAll (code 12) is declared before AsianMale (code 4), so sorting by ordinal and sorting
     * by code give different sequences.
     */
    AsianAll {
        @Override
        public int getCode() {
            return 12;
        }

        @Override
        public String getDisplayName() {
            byte[] switches = SwordSwitches.switches1;
            if (switches != null && ((switches[1560] >> 2) & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 12483);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return "日韩全部";
        }
    },
    AsianMale {
        @Override
        public int getCode() {
            return 4;
        }

        @Override
        public String getDisplayName() {
            byte[] switches = SwordSwitches.switches1;
            if (switches != null && ((switches[1560] >> 1) & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 12482);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return "日韩男";
        }
    },
    AsianFemale {
        @Override
        public int getCode() {
            return 5;
        }

        @Override
        public String getDisplayName() {
            byte[] switches = SwordSwitches.switches1;
            if (switches != null && ((switches[1560] >> 3) & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 12484);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return "日韩女";
        }
    },
    AsianGroup {
        @Override
        public int getCode() {
            return 6;
        }

        @Override
        public String getDisplayName() {
            byte[] switches = SwordSwitches.switches1;
            // AsianGroup reads byte 1564, not the byte 1560 used by the other Asian constants; the
            // byte and bit for each constant are independent of its position in the enum.
            if (switches != null && ((switches[1564] >> 3) & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 12516);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return "日韩组合";
        }
    },
    WesternAll {
        @Override
        public int getCode() {
            return 13;
        }

        @Override
        public String getDisplayName() {
            byte[] switches = SwordSwitches.switches1;
            if (switches != null && ((switches[1557] >> 7) & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 12464);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return "欧美全部";
        }
    },
    WesternMale {
        @Override
        public int getCode() {
            return 7;
        }

        @Override
        public String getDisplayName() {
            byte[] switches = SwordSwitches.switches1;
            if (switches != null && ((switches[1558] >> 3) & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 12468);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return "欧美男";
        }
    },
    WesternFemale {
        @Override
        public int getCode() {
            return 8;
        }

        @Override
        public String getDisplayName() {
            byte[] switches = SwordSwitches.switches1;
            if (switches != null && ((switches[1558] >> 5) & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 12470);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return "欧美女";
        }
    },
    WesternGroup {
        @Override
        public int getCode() {
            return 9;
        }

        @Override
        public String getDisplayName() {
            byte[] switches = SwordSwitches.switches1;
            if (switches != null && ((switches[1558] >> 1) & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 12466);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return "欧美组合";
        }
    };

    /**
     * Each constant supplies its own code, and the enum declares no lookup from code to constant,
     * so a reverse mapping has to search values().
     */
    public abstract int getCode();

    /**
     * Returns the proxy's String when the switch bit is set and the proxy reports support,
     * otherwise the literal; the literal fallback is never null.
     */
    public abstract String getDisplayName();
}
