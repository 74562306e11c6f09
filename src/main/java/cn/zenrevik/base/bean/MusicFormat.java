/*
 * Lists the audio formats a song file may have, each constant giving its file extension through
 * getExtension. fromString and fromNullableString turn an extension back into a constant by
 * scanning values() in declaration order and comparing exactly, so matching is case-sensitive. Any
 * text that matches no extension gives NONE. They differ only in the empty-input check: fromString
 * treats only null as NONE before scanning, while fromNullableString also does so for an empty
 * string.
 */
package cn.zenrevik.base.bean;

import android.text.TextUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public enum MusicFormat {
    /**
     * Returned for null, empty or unknown extensions. Its own extension is the text NONE, so
     * fromString("NONE") also gives this constant.
     */
    NONE {
        @Override
        public String getExtension() {
            // Each constant first checks its own switch bit and proxy, and returns the proxy's
            // string when the proxy handled the call.
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[1022] >> 2 & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 8179);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return "NONE";
        }
    },
    AAC {
        @Override
        public String getExtension() {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[1022] >> 3 & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 8180);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return "aac";
        }
    },
    MP3 {
        @Override
        public String getExtension() {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[1022] >> 4 & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 8181);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return "mp3";
        }
    },
    MP4 {
        @Override
        public String getExtension() {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[1023] >> 0 & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 8185);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return "mp4";
        }
    },
    WMA {
        @Override
        public String getExtension() {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[1023] >> 2 & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 8187);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return "wma";
        }
    },
    APE {
        @Override
        public String getExtension() {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[1023] >> 4 & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 8189);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return "ape";
        }
    },
    FLAC {
        @Override
        public String getExtension() {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[1023] >> 5 & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 8190);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return "flac";
        }
    },
    MFLAC {
        @Override
        public String getExtension() {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[1023] >> 6 & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 8191);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return "mflac";
        }
    };

    /**
     * For example, "flac" gives FLAC and "mflac" gives MFLAC, since equals compares whole strings,
     * while "FLAC" or ".flac" give NONE.
     */
    public static MusicFormat fromString(String extension) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1026] >> 6 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(extension, null, 8215);
            if (result.isSupported) {
                return (MusicFormat) result.result;
            }
        }
        // Without this check the scan would compare each extension with null, find no match and
        // return NONE anyway. Returning early skips the scan.
        if (extension == null) {
            return NONE;
        }
        // values() returns a new array on each call, so every lookup copies the constants.
        for (MusicFormat muFormat : MusicFormat.values()) {
            if (muFormat.getExtension().equals(extension)) {
                return muFormat;
            }
        }
        return NONE;
    }

    public static MusicFormat fromNullableString(String extension) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1039] >> 3 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(extension, null, 8316);
            if (result.isSupported) {
                return (MusicFormat) result.result;
            }
        }
        // TextUtils.isEmpty is true for null and for a zero-length string, so both return NONE
        // without scanning.
        if (TextUtils.isEmpty(extension)) {
            return NONE;
        }
        for (MusicFormat muFormat : MusicFormat.values()) {
            if (muFormat.getExtension().equals(extension)) {
                return muFormat;
            }
        }
        return NONE;
    }

    /**
     * Each constant overrides this with a fixed lowercase extension, except NONE, whose text is
     * NONE.
     */
    public abstract String getExtension();
}
