package cn.zenrevik.base.util;

import android.text.TextUtils;

import cn.zenrevik.base.config.ConfigFacade;

/**
 * Holds the uid the server gave this install (ConfigFacade "appconfig"/"appuid"). An empty or "0"
 * uid is not one: it is not kept, so the next read asks again.
 */
public final class UidStore {

    private static volatile String uid = "";

    private UidStore() {
    }

    public static boolean isValid(String value) {
        return !TextUtils.isEmpty(value) && !"0".equals(value);
    }

    /** Keeps a valid uid in memory and in the app config. */
    public static void saveUid(String value) {
        if (!isValid(value)) {
            return;
        }
        if (!value.equals(uid)) {
            uid = value;
            ConfigFacade.setString("appconfig", "appuid", value, false);
        }
    }

    /** The uid kept, "" when there is none. */
    public static String getUid() {
        if (TextUtils.isEmpty(uid)) {
            uid = ConfigFacade.getString("appconfig", "appuid", "");
        }
        return uid;
    }
}
