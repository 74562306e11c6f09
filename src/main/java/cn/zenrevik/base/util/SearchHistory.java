/*
 * Keeps the most recent search terms in SettingsPrefs under one key, stored as a single string.
 * Each term is encoded with ByteCodec, and the encoded items are joined with underscores, newest
 * first; splitting on "_" recovers the items only if encoded items contain no underscore.
 * addSearchHistory rebuilds the string with the new term in front and an equal older entry
 * removed. clearSearchHistory stores an empty string. getSearchHistory splits and decodes the
 * string into a list, or returns null when it is empty. Each method first defers to SwordProxy
 * when its SwordSwitches bit is set.
 */
package cn.zenrevik.base.util;

import codec.ByteCodec;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

public class SearchHistory {
    private static final String HISTORY_KEY = "search_history";
    
    public static void addSearchHistory(String what) {
        if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[1262] >> 3) & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(what, null, 10100);
            if (result.isSupported) {
                return;
            }
        }
        // Null or blank terms are ignored and leave the stored history unchanged.
        if (what == null || what.trim().isEmpty()) {
            return;
        }
        String orign = SettingsPrefs.getPref(HISTORY_KEY);

        if (orign.isEmpty()) {
            orign = "";
        }

        String newStr = new String(ByteCodec.encode(what.getBytes(), what.getBytes().length));
        // An empty stored value splits into one empty item; the copy keeps it, but the join below
        // skips empty entries.
        String[] list = orign.split("_");
        String[] result = new String[list.length + 1];
        for (int i = 0; i < result.length; i++) {
            result[i] = null;
        }
        result[0] = newStr;

        int n = 1;
        // Drops older copies of the new term. For example, stored "A_B" plus new B gives {B, A,
        // null}, which becomes "B_A".
        for (String str : list) {
            if (!str.equals(newStr)) {
                result[n++] = str;
            }
        }

        // 最多保存8条记录, 最新的在最前
        StringBuffer sb = new StringBuffer();
        sb.append(result[0]);
        // Indices stop below 8, so at most eight items are written: the new one plus up to seven
        // older ones. Anything older falls off.
        for (int i = 1; i < Math.min(result.length, 8); ++i) {
            if (result[i] != null && !result[i].isEmpty()) {
                sb.append("_");
                sb.append(result[i]);
            }
        }

        SettingsPrefs.putPref(HISTORY_KEY, sb.toString());
    }

    public static void clearSearchHistory() {
        if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[1267] >> 0) & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, null, 10137);
            if (result.isSupported) {
                return;
            }
        }
        SettingsPrefs.putPref(HISTORY_KEY, "");
    }

    public static List<String> getSearchHistory() {
        if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[1261] >> 1) & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, null, 10090);
            if (result.isSupported) {
                return (List) result.result;
            }
        }
        String orign = SettingsPrefs.getPref(HISTORY_KEY);
        if (orign != null && !orign.isEmpty()) {
            String[] strings = orign.split("_");
            List<String> result = new ArrayList<>();
            for (int i = 0; i < strings.length; ++i) {
                // Each underscore-separated item is decoded separately, so the list keeps the
                // stored newest-first order.
                result.add(new String(ByteCodec.decode(strings[i])));
            }
            return result;
        }
        return null;
    }
}
