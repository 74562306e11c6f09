package cn.zenrevik.mod.skin;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.util.Calendar;

import app.core.App2;
import app.messaging.MessageBus;
import app.messaging.MessageTypes;
import app.support.SlotConstants;
import player.callback.PlayStateListener;

/**
 * The app's skin: deep (dark) or shallow (light), chosen by the user or by the time of day.
 * Colours and drawables come from the app's own resources; the screens pick the deep or shallow
 * resource by the checks here. A switch is told to the skin observers (PlayStateListener, with
 * the new deep state), which repaint their views.
 */
public class SkinManager {

    /** -1: follows the time of day; 0: shallow; 1: deep. */
    public static int skinType = 1;

    private static final String PREFS = "kw_skin";
    private static final String KEY_TYPE = "skin_type";

    private static volatile SkinManager instance;

    private boolean deep = true;
    private boolean loaded;

    private SkinManager() {
    }

    public static SkinManager getInstance() {
        if (instance == null) {
            synchronized (SkinManager.class) {
                if (instance == null) {
                    instance = new SkinManager();
                }
            }
        }
        instance.load();
        return instance;
    }

    private void load() {
        if (loaded) {
            return;
        }
        Context context = App2.getApplication();
        if (context == null) {
            return;
        }
        loaded = true;
        skinType = prefs(context).getInt(KEY_TYPE, skinType);
        deep = skinType == -1 ? isNightNow() : skinType == 1;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static boolean isNightNow() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour < 6 || hour >= 18;
    }

    /**
     * isDeep: the skin to show now; fixed: the user chose it (false: it follows the time of day).
     */
    public void switchSkin(final boolean isDeep, boolean fixed) {
        skinType = fixed ? (isDeep ? 1 : 0) : -1;
        Context context = App2.getApplication();
        if (context != null) {
            prefs(context).edit().putInt(KEY_TYPE, skinType).apply();
        }
        if (deep == isDeep) {
            return;
        }
        deep = isDeep;
        notifySkinChanged(SlotConstants.FIRST_SLOT, isDeep);
        if (MessageTypes.SKIN_CHANGED != SlotConstants.FIRST_SLOT) {
            notifySkinChanged(MessageTypes.SKIN_CHANGED, isDeep);
        }
    }

    private static void notifySkinChanged(MessageTypes type, final boolean isDeep) {
        MessageBus.getInstance().notifyObservers(type, new MessageBus.TypedSubscriber<PlayStateListener>() {
            @Override
            public void call() {
                ob.onPlayStateChanged(isDeep);
            }
        });
    }

    public boolean isDeepSkin() {
        return deep;
    }

    public boolean isDeepMode() {
        return deep;
    }

    public boolean isDeep() {
        return deep;
    }

    public boolean isDeepTheme() {
        return deep;
    }

    public boolean isDeepTextSkin() {
        return deep;
    }

    public boolean isDarkSkin() {
        return deep;
    }

    public boolean isDarkMode() {
        return deep;
    }

    public boolean isDark() {
        return deep;
    }

    public boolean isDarkTheme() {
        return deep;
    }

    public boolean isNightMode() {
        return deep;
    }

    public boolean isLightSkin() {
        return !deep;
    }

    public int getColor(int resId) {
        Context context = App2.getApplication();
        return context == null ? 0 : ContextCompat.getColor(context, resId);
    }

    public Drawable getDrawable(int resId) {
        Context context = App2.getApplication();
        return context == null ? null : ContextCompat.getDrawable(context, resId);
    }

    public int getDimensionPixel(int resId) {
        Context context = App2.getApplication();
        return context == null ? 0 : context.getResources().getDimensionPixelSize(resId);
    }
}
