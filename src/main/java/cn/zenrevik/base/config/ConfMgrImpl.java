/*
 * Stores and reads typed configuration values by category and key, and keeps a configuration
 * supplied by the server in step with a cached copy. Most methods first check a bit in
 * SwordSwitches.switches1; when that bit is set and SwordProxy reports the call as supported, the
 * proxy's result replaces the method's own body. Otherwise, reads and writes go to
 * LocalConfigHelper for local keys (string and int paths only), then to an installed
 * ConfigDelegate, and finally to ConfigStore under a key built by buildKey. requestServerConfig
 * fetches the server configuration through ConfigRequestListener, which decodes the JSON, flattens
 * it into put calls, caches the decoded text and notifies listeners. When no fetch is needed, the
 * cached copy is replayed instead, and initListener must run before the first request so that a
 * listener exists.
 */
package cn.zenrevik.base.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import player.callback.LoopListener;

import app.messaging.MessageBus;
import app.messaging.MessageTypes;

import app.ui.ModuleConfig;

import cn.zenrevik.application.App;
import cn.zenrevik.base.cache.CacheManager;
import cn.zenrevik.base.http.HttpListener;
import cn.zenrevik.base.http.HttpListenerAdapter;
import cn.zenrevik.base.http.HttpResult;
import cn.zenrevik.base.http.HttpSessionRouter;
import cn.zenrevik.base.http.ok.Availability;
import cn.zenrevik.base.log.LogDef;
import cn.zenrevik.base.log.LogReporter;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.log.Logger3;
import cn.zenrevik.base.thread.KwThreadPool;
import cn.zenrevik.base.util.CacheDirPaths;
import cn.zenrevik.base.util.FileUtils;
import cn.zenrevik.base.util.NativeRequestBuilder;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.base.util.StringUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import codec.ByteCodec;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

import loader.LibraryLoader;

import store.ConfigStore;

/**
 * 配置具体实现类.
 */
@SuppressLint("DefaultLocale")
public final class ConfMgrImpl {

    private static final String TAG = "ConfigMgrImpl";

    /**
     * Cache group shared by the replay in checkCachedConfig, the staleness test in needRequest and
     * the write in parseOnlineConfig.
     */
    private static final String CACHE_KEY = "CONFIG_CACHE";
    /**
     * Equals OnlineConfig.SERVER's cache key, so needRequest tests the same entry that
     * parseOnlineConfig writes after a successful fetch.
     */
    private static final String SERVER_CACHE_KEY = "app_config_server";

    /**
     * Built by initListener and passed to each HttpSessionRouter request; it stays null until
     * initListener has run.
     */
    private ConfigRequestListener listener;
    /**
     * Non-null only while a server request is in flight: requestServerConfig sets it, and the
     * listener's onFinish and onSuccess2 clear it, so needRequest refuses a second fetch
     * meanwhile. The listener also compares sessions against its active session to ignore
     * callbacks from an older router.
     */
    private HttpSessionRouter httpRequest;

    /**
     * When set, every typed get and put and clearConfig forward to it instead of ConfigStore,
     * except for keys that LocalConfigHelper claims in the string and int paths.
     */
    private ConfigDelegate delegate;

    static {
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
    }

    /**
     * 从缓存中加载在线配置
     */
    private void checkCachedConfig() {
        byte[] switches = SwordSwitches.switches1;
        if (switches == null || ((switches[1073] >> 5) & 1) <= 0 || !SwordProxy.proxyOneArg(null, this, 8590).isSupported) {
            // Only the main process replays the cache, and the file checks are handed to a NET
            // pool thread so the caller does not wait on disk reads.
            if (!App.getInstance2().isInMainProcess()) {
                return;
            }
            KwThreadPool.runThread(KwThreadPool.JobType.NET, new Runnable() {
                public void run() {
                    byte[] switches = SwordSwitches.switches1;
                    if ((switches == null || ((switches[1043] >> 3) & 1) <= 0 || !SwordProxy.proxyOneArg(null, this, 8348).isSupported)) {
                        // Same cache group and key that parseOnlineConfig writes, so this path
                        // points at the last decoded server configuration.
                        String cachePath = CacheManager.getInstance().getCachePath("CONFIG_CACHE", "app_config_server");
                        Logger2.info(ConfMgrImpl.TAG, StringUtils.format("cache path: %s", new Object[]{cachePath}));
                        // With no cache entry, loadDefault(SERVER) clears the serverconfig
                        // category.
                        if (TextUtils.isEmpty(cachePath)) {
                            Logger2.info(ConfMgrImpl.TAG, "can not find cache");
                            ConfMgrImpl.this.loadDefault(OnlineConfig.SERVER);
                            return;
                        }
                        File cacheFile = new File(cachePath);
                        // File.length() returns 0 for a missing file as well as an empty one, so
                        // both cases fall back to loadDefault.
                        if (cacheFile.length() <= 0) {
                            Logger2.info(ConfMgrImpl.TAG, StringUtils.format(" %s cache is empty", new Object[]{cachePath}));
                            ConfMgrImpl.this.loadDefault(OnlineConfig.SERVER);
                            return;
                        }
                        OnlineConfig onlineConfig = OnlineConfig.SERVER;
                        File onlineFile = new File(onlineConfig.getFilePath());
                        // Replays the cache when the per-config file is missing or empty, or older
                        // than the cache. For example, a cache modified at 2000 ms and an online
                        // file at 1500 ms trigger a replay, while a newer online file skips it.
                        if (onlineFile.length() <= 0 || onlineFile.lastModified() < cacheFile.lastModified()) {
                            ConfMgrImpl.this.updateFromCache(onlineConfig, cachePath);
                        }
                    }
                }
            });
        }
    }

    /**
     * Reads the cached decoded JSON text and flattens it into the store through parseJsonConfig,
     * whose result is ignored; an empty read only logs and leaves stored values as they are. The
     * onlineConfig argument is not used by the body.
     */
    private void updateFromCache(OnlineConfig onlineConfig, String filePath) {
        byte[] switches = SwordSwitches.switches1;
        if (switches == null || ((switches[1075] >> 4) & 1) <= 0 || !SwordProxy.proxyMoreArgs(new Object[]{onlineConfig, filePath}, this, 8605).isSupported) {
            String resultString = FileUtils.readString(filePath);
            if (TextUtils.isEmpty(resultString)) {
                Logger2.info(TAG, "[updateOnlineConfigFromCache]  resultString empty");
            } else {
                parseJsonConfig(resultString);
            }
        }
    }

    /**
     * True only when no request is in flight and CacheManager reports the server entry as out of
     * time; on the proxy path, the proxy's boolean decides instead.
     */
    private boolean needRequest() {
        byte[] switches = SwordSwitches.switches1;
        if (switches == null || ((switches[1081] >> 1) & 1) <= 0) {
            return httpRequest == null && CacheManager.getInstance().isOutOfTime(CACHE_KEY, SERVER_CACHE_KEY);
        }
        SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(null, this, 8650);
        return proxyOneArg.isSupported ? ((Boolean) proxyOneArg.result).booleanValue() : httpRequest == null && CacheManager.getInstance().isOutOfTime(CACHE_KEY, SERVER_CACHE_KEY);
    }

    /**
     * Only SERVER has an action, which clears the serverconfig category through clearConfig, so an
     * installed delegate receives the clear rather than ConfigStore.
     */
    private void loadDefault(OnlineConfig onlineConfig) {
        byte[] switches = SwordSwitches.switches1;
        if (switches == null || ((switches[1074] >> 3) & 1) <= 0 || !SwordProxy.proxyOneArg(onlineConfig, this, 8596).isSupported) {
            switch (onlineConfig) {
                case SERVER:
                    clearConfig("serverconfig");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Context for every ConfigStore call; it comes from ModuleConfig unless the proxy supplies
     * one.
     */
    private Context getContext() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1071] >> 5) & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(null, this, 8574);
            if (proxyOneArg.isSupported) {
                return (Context) proxyOneArg.result;
            }
        }
        return ModuleConfig.getContext();
    }

    private void onKeyChanged(String category, String key) {
        // Intentionally empty.
    }

    /**
     * Called with true after a cache replay or a successful parse, and with false after a failed
     * fetch. It hands MessageBus a subscriber for MessageTypes.LOOP_LISTENER whose call passes the
     * flag on to onLoopChanged.
     */
    private void notifyConfigUpdated(boolean success) {
        byte[] switches = SwordSwitches.switches1;
        if (switches == null || ((switches[1081] >> 2) & 1) <= 0 || !SwordProxy.proxyOneArg(Boolean.valueOf(success), this, 8651).isSupported) {
            MessageBus.getInstance().removeListener(MessageTypes.LOOP_LISTENER, new MessageBus.TypedSubscriber<LoopListener>() {
                public void call() {
                    byte[] switches = SwordSwitches.switches1;
                    if (switches == null || ((switches[1043] >> 1) & 1) <= 0 || !SwordProxy.proxyOneArg(null, this, 8346).isSupported) {
                        ob.onLoopChanged(success);
                    }
                }
            });
        }
    }

    /**
     * Flattens a two-level JSON object into typed puts: each top-level key is a category and each
     * member of its object is a key. Every put is made with notify false. Returns true once every
     * section has been walked, and false for null or non-JSON input.
     */
    private boolean parseJsonConfig(String json) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1078] >> 2) & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(json, this, 8627);
            if (proxyOneArg.isSupported) {
                return ((Boolean) proxyOneArg.result).booleanValue();
            }
        }
        if (json == null) {
            return false;
        }
        try {
            // Text that is not a JSON object lands in the outer catch, which logs the whole input
            // along with the message.
            JSONObject obj = new JSONObject(json);
            try {
                // Values written before a failure stay written. A top-level value that is not an
                // object makes section null, keys() then throws, and the inner catch returns false
                // with earlier sections already stored.
                Iterator<String> it = obj.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    JSONObject section = obj.optJSONObject(key);
                    Iterator<String> iterator = section.keys();
                    while (iterator.hasNext()) {
                        String key2 = iterator.next();
                        String value = section.optString(key2);
                        // The type is chosen from the text, not the JSON type: "TRUE" or "false"
                        // become booleans, so the string "true" and the literal true are stored
                        // the same way.
                        if (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false")) {
                            putBoolean(key, key2, Boolean.parseBoolean(value), false);
                        } else if (value.matches("^(-?)\\d+$")) {
                            // For example, "42" fits an int and goes to putInt, while "9999999999"
                            // overflows Integer.parseInt and is retried as a long. A value beyond
                            // the long range fails both, so that key is skipped and parsing
                            // carries on.
                            try {
                                putInt(key, key2, Integer.parseInt(value), false);
                            } catch (NumberFormatException e) {
                                Logger2.error(TAG, " m:parse1 " + e.getMessage());
                                try {
                                    putLong(key, key2, Long.parseLong(value), false);
                                } catch (NumberFormatException ex) {
                                    Logger2.error(TAG, " m:parse2 " + ex.getMessage());
                                }
                            }
                        } else {
                            // Everything else goes to putString, including nested objects or
                            // arrays, which optString returns as their JSON text.
                            putString(key, key2, value, false);
                        }
                    }
                }
                return true;
            } catch (Exception e) {
                Logger2.error(TAG, " m:parse " + e.getMessage());
                return false;
            }
        } catch (Exception e) {
            Logger2.error(TAG, " m:parse " + e.getMessage() + " config not json format,result:" + json);
            return false;
        }
    }

    /**
     * Validates, decodes and stores a fetched body. On each failure path it writes a reason into
     * httpResult.errorDescription when httpResult is given, and onFinish includes that reason in
     * its report.
     */
    private boolean parseOnlineConfig(String resultString, OnlineConfig onlineConfig, HttpResult httpResult) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1076] >> 0) & 1) > 0) {
            SwordProxyResult proxyMoreArgs = SwordProxy.proxyMoreArgs(new Object[]{resultString, onlineConfig, httpResult}, this, 8609);
            if (proxyMoreArgs.isSupported) {
                return ((Boolean) proxyMoreArgs.result).booleanValue();
            }
        }
        try {
            if (TextUtils.isEmpty(resultString)) {
                if (httpResult != null) {
                    httpResult.errorDescription = "resultString empty";
                }
                Logger2.info(TAG, "[parseResult]  resultString empty");
                return false;
            }
            // Only SERVER has a decoder, so any other config leaves decoded empty and fails at the
            // check below.
            String decoded = "";
            switch (onlineConfig) {
                case SERVER:
                    // ByteCodec turns the raw body text into the JSON text, given the gbk charset
                    // name.
                    decoded = ByteCodec.decode(resultString, "gbk");
                    break;
                default:
                    break;
            }
            if (TextUtils.isEmpty(decoded)) {
                if (httpResult != null) {
                    httpResult.errorDescription = "decode result empty";
                }
                Logger2.info(TAG, "[parseResult] decode result empty");
                return false;
            } else if (parseJsonConfig(decoded)) {
                Logger2.info(TAG, "update config success");
                // The decoded text, not the raw body, is cached under the config's cache key, and
                // that copy is what checkCachedConfig and updateFromCache read back later.
                CacheManager.getInstance().cacheString(CACHE_KEY, 3600, 1, onlineConfig.getCacheKey(), decoded);
                return true;
            } else {
                if (httpResult != null) {
                    httpResult.errorDescription = "parse error";
                }
                Logger2.info(TAG, "[parseResult] parse error");
                return false;
            }
        } catch (Exception e) {
            Logger2.error(TAG, " m:parseOnlineConfig " + e.getMessage());
            if (httpResult != null) {
                httpResult.errorDescription = e.getMessage();
            }
            Logger3.printException(TAG, e);
            return false;
        }
    }

    /**
     * Unlike putString and putInt, this never checks LocalConfigHelper. An installed delegate owns
     * the whole write, including notification; otherwise ConfigStore stores the value under
     * buildKey(category, key) and notify triggers onKeyChanged.
     */
    public boolean putLong(String category, String key, long value, boolean notify) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1085] >> 7) & 1) > 0) {
            SwordProxyResult proxyMoreArgs = SwordProxy.proxyMoreArgs(new Object[]{category, key, Long.valueOf(value), notify}, this, 8688);
            if (proxyMoreArgs.isSupported) {
                return ((Boolean) proxyMoreArgs.result).booleanValue();
            }
        }
        if (delegate != null) {
            return delegate.putLong(category, key, value, notify);
        }
        ConfigStore.putLong(getContext(), buildKey(category, key), value);
        if (notify) onKeyChanged(category, key);
        return true;
    }

    /**
     * Local keys go to LocalConfigHelper by key alone, ignoring category and notify, and they take
     * precedence over the delegate.
     */
    public boolean putString(String category, String key, String value, boolean notify) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1083] >> 3) & 1) > 0) {
            SwordProxyResult proxyMoreArgs = SwordProxy.proxyMoreArgs(new Object[]{category, key, value, Boolean.valueOf(notify)}, this, 8668);
            if (proxyMoreArgs.isSupported) {
                return ((Boolean) proxyMoreArgs.result).booleanValue();
            }
        }
        if (LocalConfigHelper.isLocalKey(key)) {
            LocalConfigHelper.putString(key, value);
            return true;
        }
        ConfigDelegate configDelegate = delegate;
        if (configDelegate != null) {
            return configDelegate.putString(category, key, value, notify);
        }
        ConfigStore.putString(getContext(), buildKey(category, key), value);
        if (notify) onKeyChanged(category, key);
        return true;
    }

    /**
     * Clears a whole category. The category reaches ConfigStore as given, not through buildKey,
     * and an installed delegate replaces this entirely.
     */
    public void clearConfig(String category) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1082] >> 0) & 1) > 0 && SwordProxy.proxyOneArg(category, this, 8657).isSupported) {
            return;
        }
        if (delegate != null) {
            delegate.clearConfig(category);
            return;
        }
        ConfigStore.clear(getContext(), category);
    }

    /**
     * Booleans never consult LocalConfigHelper; the read goes to the delegate when one is set,
     * else to ConfigStore under the built key, with defaultVal passed along.
     */
    public boolean getBoolean(String category, String key, boolean defaultVal) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1082] >> 2) & 1) > 0) {
            SwordProxyResult proxyMoreArgs = SwordProxy.proxyMoreArgs(new Object[]{category, key, Boolean.valueOf(defaultVal)}, this, 8659);
            if (proxyMoreArgs.isSupported) {
                return ((Boolean) proxyMoreArgs.result).booleanValue();
            }
        }
        if (delegate != null) {
            return delegate.getBoolean(category, key, defaultVal);
        }
        return ConfigStore.getBoolean(getContext(), buildKey(category, key), defaultVal);
    }

    /**
     * Float reads go to the delegate when one is set, else to ConfigStore under the built key;
     * LocalConfigHelper is not consulted.
     */
    public float getFloat(String category, String key, float defaultVal) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1087] >> 3) & 1) > 0) {
            SwordProxyResult proxyMoreArgs = SwordProxy.proxyMoreArgs(new Object[]{category, key, Float.valueOf(defaultVal)}, this, 8700);
            if (proxyMoreArgs.isSupported) {
                return ((Float) proxyMoreArgs.result).floatValue();
            }
        }
        if (delegate != null) {
            return delegate.getFloat(category, key, defaultVal);
        }
        return ConfigStore.getFloat(getContext(), buildKey(category, key), defaultVal);
    }

    /**
     * Lookup order is LocalConfigHelper for local keys, then the delegate, then ConfigStore. This
     * matches putInt, so a value is read from the same place it was written.
     */
    public int getInt(String category, String key, int defaultVal) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1083] >> 7) & 1) > 0) {
            SwordProxyResult proxyMoreArgs = SwordProxy.proxyMoreArgs(new Object[]{category, key, Integer.valueOf(defaultVal)}, this, 8672);
            if (proxyMoreArgs.isSupported) {
                return ((Integer) proxyMoreArgs.result).intValue();
            }
        }
        if (LocalConfigHelper.isLocalKey(key)) {
            return LocalConfigHelper.getInt(key, defaultVal);
        }
        ConfigDelegate configDelegate = delegate;
        if (configDelegate != null) {
            return configDelegate.getInt(category, key, defaultVal);
        }
        return ConfigStore.getInt(getContext(), buildKey(category, key), defaultVal);
    }

    /**
     * Longs follow the same path as putLong: the delegate if one is set, else ConfigStore under
     * buildKey.
     */
    public long getLong(String category, String key, long defaultVal) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1085] >> 3) & 1) > 0) {
            SwordProxyResult proxyMoreArgs = SwordProxy.proxyMoreArgs(new Object[]{category, key, Long.valueOf(defaultVal)}, this, 8684);
            if (proxyMoreArgs.isSupported) {
                return ((Long) proxyMoreArgs.result).longValue();
            }
        }
        if (delegate != null) {
            return delegate.getLong(category, key, defaultVal);
        }
        return ConfigStore.getLong(getContext(), buildKey(category, key), defaultVal);
    }

    /**
     * Same precedence as putString: local keys first, then the delegate, then ConfigStore.
     */
    public String getString(String category, String key, String defaultVal) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1083] >> 0) & 1) > 0) {
            SwordProxyResult proxyMoreArgs = SwordProxy.proxyMoreArgs(new Object[]{category, key, defaultVal}, this, 8665);
            if (proxyMoreArgs.isSupported) {
                return (String) proxyMoreArgs.result;
            }
        }
        if (LocalConfigHelper.isLocalKey(key)) {
            return LocalConfigHelper.getString(key, defaultVal);
        }
        ConfigDelegate configDelegate = delegate;
        if (configDelegate != null) {
            return configDelegate.getString(category, key, defaultVal);
        }
        return ConfigStore.getString(getContext(), buildKey(category, key), defaultVal);
    }

    /**
     * Creates the listener that requestServerConfig passes to each request, so this must run
     * before the first request.
     */
    public void initListener() {
        byte[] switches = SwordSwitches.switches1;
        if (switches == null || ((switches[1072] >> 1) & 1) <= 0 || !SwordProxy.proxyOneArg(null, this, 8578).isSupported) {
            listener = new ConfigRequestListener();
        }
    }


    /**
     * Receives the callbacks for the server-config request. Only onSuccess2 and onFinish touch
     * this class's state, and both ignore sessions other than httpRequest's active one, so a
     * callback from an older request cannot clear a newer one.
     */
    private class ConfigRequestListener implements HttpListener {

        @Override
        public void onStart(Availability session) {
            // The other callbacks either forward to HttpListenerAdapter or do nothing.
            HttpListenerAdapter.onStart(this, session);
        }

        @Override
        public void onChunk(Availability session, int statusCode, int chunkStart, byte[] data, int chunkSize) {
        }

        /**
         * Handled as a failure report: it logs result's errorDescription and, for the active
         * session, reports UPDATE_CONF_FAIL, notifies false and clears httpRequest so that a later
         * requestServerConfig may fetch again.
         */
        @Override
        public void onSuccess2(Availability session, HttpResult result) {
            byte[] switches = SwordSwitches.switches1;
            if (switches == null || ((switches[1045] >> 4) & 1) <= 0 || !SwordProxy.proxyMoreArgs(new Object[]{session, result}, this, 8365).isSupported) {
                Logger2.info(ConfMgrImpl.TAG, StringUtils.format("[IHttpNotifyFailed] update failed:  %s", new Object[]{result == null ? "re=null" : result.errorDescription}));
                if (httpRequest != null && session == httpRequest.getActiveSession()) {
                    String reason = "IHttpNotifyFailed ";
                    if (result != null) {
                        // For example, errorCode 500, message "err" and description "x" give
                        // "IHttpNotifyFailed 500  err  x".
                        reason += result.errorCode + "  " + result.message + "  " + result.errorDescription;
                    }
                    LogReporter.report(LogDef.LogType.UPDATE_CONF_FAIL.name(), reason, 0);
                    notifyConfigUpdated(false);
                    httpRequest = null;
                }
            }
        }

        @Override
        public void onStatusError(Availability session, int statusCode, HttpResult result) {
        }

        @Override
        public boolean isCancelled() {
            return HttpListenerAdapter.shouldRetry(this);
        }

        @Override
        public void onProgress(Availability session, long completed, long total) {
            HttpListenerAdapter.onUploadProgress(this, session, completed, total);
        }

        @Override
        public void onCacheHit(Availability session, HttpResult result) {
            HttpListenerAdapter.onResponse(this, session, result);
        }

        /**
         * For the active session, parsing runs on a NORMAL pool thread rather than the callback
         * thread. A result that is null or not OK counts as a failure without being parsed.
         */
        @Override
        public void onFinish(Availability session, final HttpResult finishResult) {
            byte[] switches = SwordSwitches.switches1;
            if ((switches == null || ((switches[1044] >> 6) & 1) <= 0 || !SwordProxy.proxyMoreArgs(new Object[]{session, finishResult}, this, 8359).isSupported)) {
                if (httpRequest != null && session == httpRequest.getActiveSession()) {
                    KwThreadPool.runThread(KwThreadPool.JobType.NORMAL, new Runnable() {
                        public void run() {
                            byte[] switches = SwordSwitches.switches1;
                            if ((switches == null || ((switches[1044] >> 4) & 1) <= 0 || !SwordProxy.proxyOneArg(null, this, 8357).isSupported)) {
                                boolean success = false;
                                if (finishResult != null && finishResult.isOk()) {
                                    // On failure, parseOnlineConfig fills
                                    // finishResult.errorDescription, and the report below includes
                                    // it.
                                    success = parseOnlineConfig(finishResult.dataToString(), OnlineConfig.SERVER, finishResult);
                                    if (!success) {
                                        LogReporter.report(
                                                LogDef.LogType.UPDATE_CONF_FAIL.name(),
                                                "IHttpNotifyFinish parseOnlineConfig error "
                                                        + finishResult.errorDescription, 0);
                                    }
                                } else {
                                    Logger3.print("ConfigMgrImpl",
                                            StringUtils.format("[IHttpNotifyFinish] update finish but failed:  %s", new Object[]{finishResult == null ? "re=null" : finishResult.errorDescription}));
                                    LogReporter.report(LogDef.LogType.UPDATE_CONF_FAIL.name(), "update finish result not OK "
                                            + (finishResult == null ? "re=null" : finishResult.errorDescription), 0);
                                }
                                // Listeners hear the outcome of every finished active request.
                                // httpRequest is then cleared so that needRequest can allow the
                                // next fetch.
                                notifyConfigUpdated(success);
                                httpRequest = null;
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void onResponse(Call call, Response response) {
            HttpListenerAdapter.onResponseHeaders(this, call, response);
        }

        @Override
        public void onNetworkFailure(Call call, IOException e) {
            HttpListenerAdapter.onIoFailure(this, call, e);
        }

    }

    /**
     * Starts a server fetch only when needRequest agrees; otherwise it replays the cache and
     * reports success at once. With no network it returns without notifying, and an empty URL
     * starts nothing, so httpRequest stays null and a later call can retry.
     */
    public void requestServerConfig() {
        byte[] switches = SwordSwitches.switches1;
        if (switches == null || ((switches[1072] >> 5) & 1) <= 0 || !SwordProxy.proxyOneArg(null, this, 8582).isSupported) {
            if (!needRequest()) {
                Logger2.info(TAG, "[requestServerConfig] not need request server config");
                // checkCachedConfig hands its work to KwThreadPool, so the true notification here
                // may go out before the cached values are replayed.
                checkCachedConfig();
                notifyConfigUpdated(true);
                return;
            }
            if (!NetworkStateUtil.isConnected()) {
                Logger2.info(TAG, "[requestServerConfig] network not available");
                return;
            }
            String url = NativeRequestBuilder.getServerConfigUrl();
            Logger2.info(TAG, StringUtils.format("[requestServerConfig] url: %s", new Object[]{url}));
            if (!TextUtils.isEmpty(url)) {
                // Assigning httpRequest before requestAsync marks the request as in flight and
                // gives the callbacks the router whose active session they compare against.
                httpRequest = new HttpSessionRouter();
                httpRequest.requestAsync(url, listener);
            }
        }
    }

    /**
     * Booleans skip LocalConfigHelper and otherwise take the same delegate-then-ConfigStore path
     * as putLong.
     */
    public boolean putBoolean(String category, String key, boolean value, boolean notify) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1082] >> 5) & 1) > 0) {
            SwordProxyResult proxyMoreArgs = SwordProxy.proxyMoreArgs(new Object[]{category, key, Boolean.valueOf(value), notify}, this, 8662);
            if (proxyMoreArgs.isSupported) {
                return ((Boolean) proxyMoreArgs.result).booleanValue();
            }
        }
        if (delegate != null) {
            return delegate.putBoolean(category, key, value, notify);
        }
        ConfigStore.putBoolean(getContext(), buildKey(category, key), value);
        if (notify) onKeyChanged(category, key);
        return true;
    }

    /**
     * Same path as putBoolean, applied to floats.
     */
    public boolean putFloat(String category, String key, float value, boolean notify) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1092] >> 3) & 1) > 0) {
            SwordProxyResult proxyMoreArgs = SwordProxy.proxyMoreArgs(new Object[]{category, key, Float.valueOf(value), notify}, this, 8740);
            if (proxyMoreArgs.isSupported) {
                return ((Boolean) proxyMoreArgs.result).booleanValue();
            }
        }
        if (delegate != null) {
            return delegate.putFloat(category, key, value, notify);
        }
        ConfigStore.putFloat(getContext(), buildKey(category, key), value);
        if (notify) {
            onKeyChanged(category, key);
        }
        return true;
    }

    /**
     * A local key goes to LocalConfigHelper and returns true without notifying; otherwise the
     * write goes to the delegate, or to ConfigStore followed by onKeyChanged when notify is set.
     */
    public boolean putInt(String category, String key, int value, boolean notify) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1084] >> 3) & 1) > 0) {
            SwordProxyResult proxyMoreArgs = SwordProxy.proxyMoreArgs(new Object[]{category, key, Integer.valueOf(value), notify}, this, 8676);
            if (proxyMoreArgs.isSupported) {
                return ((Boolean) proxyMoreArgs.result).booleanValue();
            }
        }
        if (LocalConfigHelper.isLocalKey(key)) {
            LocalConfigHelper.putInt(key, value);
            return true;
        } else if (delegate != null) {
            return delegate.putInt(category, key, value, notify);
        } else {
            ConfigStore.putInt(getContext(), buildKey(category, key), value);
            if (notify) {
                onKeyChanged(category, key);
            }
            return true;
        }
    }


    /**
     * Installing a delegate redirects all later calls, and passing null sends them back to
     * ConfigStore; values already stored in either place are left where they are.
     */
    public void setDelegate(ConfigDelegate delegate) {
        this.delegate = delegate;
    }


    /**
     * An empty category returns key unchanged, and an empty key with a category returns "".
     * Otherwise both are lower-cased in the default locale and joined by a fixed separator; for
     * example, ("Server", "Ver") gives "server", the separator, then "ver", so keys differing only
     * in case share one entry.
     */
    @SuppressLint("DefaultLocale")
    public String buildKey(String category, String key) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1122] >> 3) & 1) > 0) {
            SwordProxyResult proxyMoreArgs = SwordProxy.proxyMoreArgs(new Object[]{category, key}, this, 8980);
            if (proxyMoreArgs.isSupported) {
                return (String) proxyMoreArgs.result;
            }
        }
        if (TextUtils.isEmpty(category)) {
            return key;
        }
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        return category.toLowerCase() + "@kuwo@" + key.toLowerCase();
    }

    /**
     * Describes each downloadable configuration: a file name for its on-disk copy and the cache
     * key under which its decoded text is stored.
     */
    public enum OnlineConfig {
        SERVER("server.dat", "app_config_server");

        private final String fileName;
        private final String randomKey;
        private final String cacheKey;

        OnlineConfig(String fileName, String cacheKey) {
            this.fileName = fileName;
            this.cacheKey = cacheKey;
            // The directory is fetched once, when the constant is created, and kept in a final
            // field, so getFilePath always uses that first value.
            randomKey = CacheDirPaths.getDirectory(32);
        }

        public String getCacheKey() {
            return cacheKey;
        }

        public String getFilePath() {
            byte[] switches = SwordSwitches.switches1;
            if (switches != null && ((switches[1050] >> 6) & 1) > 0) {
                SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(null, this, 8407);
                if (proxyOneArg.isSupported) {
                    return (String) proxyOneArg.result;
                }
            }
            // The directory and the file name are joined with no separator added.
            return randomKey + fileName;
        }
    }


}
