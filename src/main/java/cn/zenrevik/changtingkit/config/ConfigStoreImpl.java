/*
 * Typed configuration store. Reads look up a ConfigStore first and fall back to PrefsHelper under
 * a key from buildKey; writes go only to PrefsHelper. A write with notify set calls
 * broadcastChange, which hands MessageCenter a CONFIG listener that passes section and key to
 * onValueSet on ob. init must run before any getter, because the getters dereference storage. The
 * typed getters and putters, init, buildKey and broadcastChange first check a SwordSwitches bit
 * and may return SwordProxy's result instead. Most HttpListener callbacks forward to
 * HttpListenerAdapter.
 */
package cn.zenrevik.changtingkit.config;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import app.config.ConfigStore;
import app.config.PrefsHelper;
import app.core.App2;
import loader.LibraryLoader;
import app.message.MessageCenter;
import app.message.MessageType;
import observer.KeyValueListener;

import cn.zenrevik.base.http.HttpListener;
import cn.zenrevik.base.http.HttpListenerAdapter;
import cn.zenrevik.base.http.HttpResult;
import cn.zenrevik.base.http.ok.Availability;
import cn.zenrevik.base.util.StringUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

@SuppressLint("DefaultLocale")
public final class ConfigStoreImpl implements HttpListener {
    static {
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
    }

    /**
     * Null until init runs; a getter called before that throws NullPointerException.
     */
    private ConfigStore storage;

    /**
     * Called only by the putters when notify is true, after the preference has been written, so a
     * listener reading back sees the new value unless a loaded config entry shadows it.
     */
    private void broadcastChange(final String section, final String key) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1376] >> 2 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{section, key}, this, 11011).isSupported) {
            return;
        }
        MessageCenter.getInstance().subscribe(MessageType.CONFIG, new MessageCenter.TypedListener<KeyValueListener>() {
            @Override
            public void call() {
                byte[] innerSwitches = SwordSwitches.switches1;
                if (innerSwitches != null && (innerSwitches[1348] >> 0 & 1) > 0
                        && SwordProxy.proxyOneArg(null, this, 10785).isSupported) {
                    return;
                }
                ob.onValueSet(section, key);
            }
        });
    }

    public boolean getBoolean(String section, String key, boolean defaultValue) {
        byte[] switches1 = SwordSwitches.switches1;
        boolean isTrue = true;
        if (switches1 != null && (switches1[1357] >> 0 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{section, key, defaultValue}, this, 10857);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // A loaded entry wins over stored preferences; null means the loaded config has no entry
        // for the pair.
        String value = storage.lookup(section, key, null);
        if (value != null) {
            String lower = value.toLowerCase();
            return !"".equals(lower) && !"".equals(lower) ? false : isTrue;
        }
        // Because putBoolean writes only preferences, a value it stores is seen here only when the
        // loaded config has no entry for the pair.
        return PrefsHelper.getBoolean(App2.getApplication().getApplicationContext(), buildKey(section, key), defaultValue);
    }

    @Override
    public void onCacheHit(Availability availability, HttpResult httpResult) {
        // Forwarded to the shared adapter with this instance as the listener.
        HttpListenerAdapter.onCacheHit(this, availability, httpResult);
    }

    @Override
    public void onStart(Availability availability) {
        HttpListenerAdapter.onStart(this, availability);
    }

    @Override
    public void onStatusError(Availability availability, int code, HttpResult httpResult) {

    }

    public float getFloat(String section, String key, float defaultValue) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1363] >> 5 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{section, key, defaultValue}, this, 10910);
            if (result.isSupported) {
                return (Float) result.result;
            }
        }
        // Same precedence as getBoolean: loaded config first, preferences only when the lookup
        // gives null.
        String value = storage.lookup(section, key, null);
        if (value != null) {
            // Once a loaded value exists, preferences are not consulted; the text goes to
            // StringUtils.parseFloat with defaultValue as its fallback.
            return StringUtils.parseFloat(value, defaultValue);
        }
        return PrefsHelper.getFloat(App2.getApplication().getApplicationContext(), buildKey(section, key), defaultValue);
    }

    @Override
    public boolean isCancelled() {
        return HttpListenerAdapter.isCancelled(this);
    }

    @Override
    public void onProgress(Availability availability, long progress, long maxProgress) {
        HttpListenerAdapter.onProgress(this, availability, progress, maxProgress);
    }

    @Override
    public void onSuccess2(Availability availability, HttpResult httpResult) {
        HttpListenerAdapter.onSuccess2(this, availability, httpResult);
    }

    public int getInt(String section, String key, int defaultValue) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1360] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{section, key, defaultValue}, this, 10885);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        String value = storage.lookup(section, key, null);
        if (value != null) {
            // As in getFloat, a loaded value is parsed with defaultValue as the fallback and
            // preferences are skipped.
            return StringUtils.parseInt(value, defaultValue);
        }
        return PrefsHelper.getInt(App2.getApplication().getApplicationContext(), buildKey(section, key), defaultValue);
    }

    public String getString(String section, String key, String defaultValue) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1358] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{section, key, defaultValue}, this, 10872);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        String value = storage.lookup(section, key, null);
        if (value != null) {
            // An empty loaded string is returned as is, not replaced by defaultValue or the
            // preference.
            return value;
        }
        // defaultValue is returned through PrefsHelper when neither source has the pair.
        return PrefsHelper.getString(App2.getApplication().getApplicationContext(), buildKey(section, key), defaultValue);
    }

    public void init() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1355] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 10847).isSupported) {
            return;
        }
        // Replaces storage on each call; ConfigFacade calls init only once.
        storage = new ConfigStore();
        new ConfigStore();
    }

    @SuppressLint("DefaultLocale")
    public String buildKey(String section, String key) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1366] >> 2 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{section, key}, this, 10931);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Empty or null section: the key is used unchanged, case included, so it can differ from
        // the lowercased form used when a section is present.
        if (TextUtils.isEmpty(section)) {
            return key;
        }
        // Non-empty section with an empty key maps to the empty string, so every such pair shares
        // one preference entry.
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        // Both parts are lowercased with the default locale, so ("Main", "Volume") and ("main",
        // "volume") map to the same preference.
        return section.toLowerCase() + "" + key.toLowerCase();
    }

    @Override
    public void onFinish(Availability availability, HttpResult httpResult) {
        // Forwarded to the adapter like the other HTTP callbacks.
        HttpListenerAdapter.onFinish(this, availability, httpResult);
    }

    @Override
    public void onChunk(Availability availability, int offset, int length, byte[] bytes, int total) {
        HttpListenerAdapter.onChunk(this, availability, offset, length, bytes, total);
    }

    public boolean putBoolean(String section, String key, boolean newValue, boolean notify) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1358] >> 2 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{section, key, newValue, notify}, this, 10867);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Writes go to preferences only, never to the loaded config.
        PrefsHelper.putBoolean(App2.getApplication().getApplicationContext(), buildKey(section, key), newValue);
        if (notify) {
            broadcastChange(section, key);
        }
        // Returns true whatever PrefsHelper did; broadcastChange runs only when notify is true.
        return true;
    }

    @Override
    public void onResponse(Call call, Response response) {
        HttpListenerAdapter.onResponse(this, call, response);
    }

    @Override
    public void onNetworkFailure(Call call, IOException ex) {
        HttpListenerAdapter.onNetworkFailure(this, call, ex);
    }

    public boolean putFloat(String section, String key, float newValue, boolean notify) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1364] >> 2 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{section, key, newValue, notify}, this, 10915);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Same write-then-notify order as putBoolean.
        PrefsHelper.putFloat(App2.getApplication().getApplicationContext(), buildKey(section, key), newValue);
        if (notify) {
            broadcastChange(section, key);
        }
        return true;
    }

    public boolean putInt(String section, String key, int newValue, boolean notify) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1361] >> 5 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{section, key, newValue, notify}, this, 10894);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Same write-then-notify order as putBoolean.
        PrefsHelper.putInt(App2.getApplication().getApplicationContext(), buildKey(section, key), newValue);
        if (notify) {
            broadcastChange(section, key);
        }
        return true;
    }

    public boolean putString(String section, String key, String newValue, boolean notify) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1359] >> 6 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{section, key, newValue, notify}, this, 10879);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Same write-then-notify order as putBoolean.
        PrefsHelper.putString(App2.getApplication().getApplicationContext(), buildKey(section, key), newValue);
        if (notify) {
            broadcastChange(section, key);
        }
        return true;
    }
}
