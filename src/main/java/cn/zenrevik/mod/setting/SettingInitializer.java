package cn.zenrevik.mod.setting;

import android.content.Context;

import cn.zenrevik.base.log.Logger2;

/**
 * The settings module's start-up. The settings are read where they are used (ConfigFacade,
 * PreferenceStore), so nothing has to be loaded ahead; it only notes that the module is up.
 */
public final class SettingInitializer {

    private SettingInitializer() {
    }

    public static void init(Context context) {
        Logger2.info("SettingInitializer", "settings ready for " + context.getPackageName());
    }
}
