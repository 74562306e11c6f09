/*
 * Holds one group of configuration entries keyed by lowercased key, and renders each entry as
 * text. getItem first offers the key to the SwordProxy hook when bit 5 of
 * SwordSwitches.switches1[1351] is set, and returns the hook's result if it is supported.
 * Otherwise getItem lowercases the key and looks it up in the items map. Entry carries a comment,
 * a key and a value, and its toString places the comment ahead of the key and value.
 */
package app.config;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Map;

@SuppressLint("DefaultLocale")
public class ConfigGroup {

    /**
     * No code in this class assigns the map, so getItem answers null while it is still null; any
     * keys stored with upper case letters are never matched, because lookups lowercase the
     * caller's key.
     */
    private Map<String, Entry> items;

    public Entry getItem(String key) {
        byte sw = 0;
        byte[] flags = SwordSwitches.switches1;
        if (flags != null) {
            sw = flags[1351];
            // Only when this bit is set and the proxy reports isSupported does its result replace
            // the map lookup; otherwise control falls through to the map.
            if (((sw >> 5) & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(key, this, 10814);
                if (result.isSupported) {
                    return (Entry) result.result;
                }
            }
        }
        // A null or empty map yields null before key is touched; past this check a null key throws
        // NullPointerException, and toLowerCase uses the default locale, which the class's
        // DefaultLocale lint suppression accepts.
        if (items != null && items.size() > 0) {
            return items.get(key.toLowerCase());
        }
        return null;
    }

    final static class Entry {
        private String comment;
        private String key;
        private String value;

        public String getValue() {
            return this.value;
        }

        @Override
        public String toString() {
            byte sw = 0;
            byte[] flags = SwordSwitches.switches1;
            if (flags != null) {
                sw = flags[1351];
                if (((sw >> 4) & 1) > 0) {
                    SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 10813);
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                }
            }
            StringBuilder sb = new StringBuilder();
            // Comment text, when present, is written first with each piece ended by CRLF, then the
            // key, then the value only if non-empty, so a null value leaves just the key.
            if (!TextUtils.isEmpty(comment)) {
                String[] lines = comment.split("");
                for (int i = 0; i < lines.length; i++) {
                    sb.append("");
                    sb.append(lines[i]);
                    sb.append("\r\n");
                }
            }
            sb.append(key);
            sb.append("");
            if (!TextUtils.isEmpty(value)) {
                sb.append(value);
            }
            return sb.toString();
        }
    }
}
