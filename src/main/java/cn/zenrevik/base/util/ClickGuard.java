package cn.zenrevik.base.util;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps a quick second tap from acting twice: a tap under a key is allowed when no tap under the
 * same key was allowed within the last INTERVAL_MS. Buttons that share a key gate each other.
 */
public final class ClickGuard {

    public static final long INTERVAL_MS = 500L;

    private static final Map<String, Long> LAST_ALLOWED = new HashMap<String, Long>();

    private ClickGuard() {
    }

    public static synchronized boolean isAllowed(String key) {
        long now = SystemClock.elapsedRealtime();
        Long last = LAST_ALLOWED.get(key);
        if (last != null && now - last < INTERVAL_MS) {
            return false;
        }
        LAST_ALLOWED.put(key, now);
        return true;
    }

    public static boolean isClickAllowed(String key) {
        return isAllowed(key);
    }

    public static boolean canExecute(String key) {
        return isAllowed(key);
    }
}
