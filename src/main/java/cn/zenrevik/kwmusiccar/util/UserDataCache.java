package cn.zenrevik.kwmusiccar.util;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Data kept in memory for the signed-in user; cleared when the user signs out.
 */
public enum UserDataCache {
    INSTANCE;

    private final ConcurrentHashMap<String, Object> data = new ConcurrentHashMap<>();

    public void clear() {
        data.clear();
    }
}
