package cn.zenrevik.base.permission.core;

import android.content.Context;
import android.content.Intent;

/** The screen where the user can grant the app's permissions by hand. */
public interface SettingsIntentProvider {
    Intent getPermissionIntent(Context context);
}
