/*
 * Keeps the trial-listen count and the spoken-tip count for each of five kinds as ints in the
 * private SharedPreferences file "try_listen_record", through one shared instance. Every getter
 * and setter goes through get and set. These look up the preferences from App2's application on
 * each call. When that application is null, reads return 0 and writes are dropped. reset() empties
 * the whole file, so all ten counters read 0 again. isRecordEnabled() tells callers whether
 * counting applies to the current user.
 */
package cn.zenrevik.kwmusiccar.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.App2;
import cn.zenrevik.mod.userinfo.UserInfoNative;

/**
 * Counts the trial listens of each kind (VIP song, vinyl, Hi-Res, lossless, perfect) and the
 * spoken tips already played for them, kept across starts until the user changes.
 */
public class TryListenRecorder {

    private static final String PREFS = "try_listen_record";
    private static final TryListenRecorder INSTANCE = new TryListenRecorder();

    public static TryListenRecorder getInstance() {
        return INSTANCE;
    }

    /**
     * The result is not cached, so calls made once the application exists work even if earlier
     * calls found none.
     */
    private SharedPreferences prefs() {
        Context context = App2.getApplication();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private int get(String key) {
        SharedPreferences prefs = prefs();
        // A missing key and a missing context both read as 0.
        return prefs == null ? 0 : prefs.getInt(key, 0);
    }

    private void set(String key, int value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // apply() writes to disk in the background, but the next get already sees the new
            // value.
            prefs.edit().putInt(key, value).apply();
        }
    }

    /** Trials are counted for signed-in users who aren't VIP. */
    public boolean isRecordEnabled() {
        return UserInfoNative.isLogin() && !UserInfoNative.isVip();
    }

    public void reset() {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // clear() removes every key in this file, so each counter reads 0 afterwards.
            prefs.edit().clear().apply();
        }
    }

    /**
     * Keys pair up as "<kind>_try" and "<kind>_tip". Setters store n as given and add nothing, so
     * a caller counts one more with setVipTryNum(getVipTryNum() + 1).
     */
    public int getVipTryNum() { return get("vip_try"); }

    public void setVipTryNum(int n) { set("vip_try", n); }

    public int getVipTipNum() { return get("vip_tip"); }

    public void setVipTipNum(int n) { set("vip_tip", n); }

    public int getVinylTryNum() { return get("vinyl_try"); }

    public void setVinylTryNum(int n) { set("vinyl_try", n); }

    public int getVinylTipNum() { return get("vinyl_tip"); }

    public void setVinylTipNum(int n) { set("vinyl_tip", n); }

    public int getHiresTryNum() { return get("hires_try"); }

    public void setHiresTryNum(int n) { set("hires_try", n); }

    public int getHiresTipNum() { return get("hires_tip"); }

    public void setHiresTipNum(int n) { set("hires_tip", n); }

    public int getFlacTryNum() { return get("flac_try"); }

    public void setFlacTryNum(int n) { set("flac_try", n); }

    public int getFlacTipNum() { return get("flac_tip"); }

    public void setFlacTipNum(int n) { set("flac_tip", n); }

    public int getPerfectTryNum() { return get("perfect_try"); }

    public void setPerfectTryNum(int n) { set("perfect_try", n); }

    public int getPerfectTipNum() { return get("perfect_tip"); }

    public void setPerfectTipNum(int n) { set("perfect_tip", n); }
}
