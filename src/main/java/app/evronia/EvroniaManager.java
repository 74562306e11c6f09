/*
 * Sets up the Evronia SDK once per process and keeps a q16/q36 id pair in the "appconfig" store.
 * init marks the class initialized, configures the SDK, then validates the cached pair through
 * EvroniaRequester; only when that fails and fullInit is true does it request new ids, whose
 * callback writes both keys back. Each method first tests one bit of SwordSwitches.switches1 and,
 * when that bit is set and SwordProxy reports the call supported, lets the proxy handle it instead
 * of running the body.
 */
package app.evronia;

import android.app.Application;

import com.ixtatix.tme.star.log.IObservableLog;
import com.ixtatix.tme.star.sdk.EvroniaSDK;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import cn.zenrevik.base.log.Logger2;

import cn.zenrevik.base.config.ConfigFacade;

public class EvroniaManager {
    private static final String TAG = EvroniaManager.class.getSimpleName();
    public static final String CONFIG_NAME = "appconfig";
    /**
     * Set once and never reset, so a repeated init in the same process stops after the proxy
     * check.
     */
    private static boolean initialized = false;

    /**
     * Returns whether init already ran, marking it on the way: the first call gives false and sets
     * the flag, each later call gives true.
     */
    private static boolean tryMarkInitialized() {
        if (!initialized) {
            initialized = true;
            return false;
        }
        return true;
    }

    private static boolean isCachedTokenValid() {
        byte[] switches1 = SwordSwitches.switches1;
        // Tests bit 6 of that byte: 0x40 gives (0x40 >> 6) & 1 = 1 and routes to the proxy.
        if (switches1 != null && (switches1[1084] >> 6 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, null, 8679);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // With nothing stored, q16 is empty while getCachedQ36 falls back to its fixed default, so
        // validation still runs on a partial pair.
        String cachedQ16 = ConfigFacade.getString(CONFIG_NAME, "key_evronia_q16", "");
        String cachedQ36 = getCachedQ36();
        return EvroniaRequester.isEvroniaValid2(cachedQ16, cachedQ36);
    }

    private static void fetchEvroniaIds(Application app) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1084] >> 7 & 1) > 0
                && SwordProxy.proxyOneArg(app, null, 8680).isSupported) {
            return;
        }
        // The callback fires only after a successful, parsed response and runs on a KwThreadPool
        // worker, so these writes may land after init has returned.
        EvroniaRequester.requestEvroniaIds(app, new EvroniaRequester.EvroniaCallback() {
            @Override
            public void onEvroniaResult(String q16, String q36) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[1080] >> 6 & 1) > 0
                        && SwordProxy.proxyMoreArgs(new Object[]{q16, q36}, this, 8647).isSupported) {
                    return;
                }
                Logger2.logInfo(EvroniaManager.TAG, "q16: " + q16 + " q36: " + q36);
                ConfigFacade.setString(CONFIG_NAME, "key_evronia_q16", q16, false);
                ConfigFacade.setString(CONFIG_NAME, "key_evronia_q36", q36, false);
            }
        });
    }

    public static String getCachedQ36() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1085] >> 2 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, null, 8683);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // The default applies only when no q36 is stored under this key.
        return ConfigFacade.getString(CONFIG_NAME, "key_evronia_q36", "f2ce3c2ef68ddfd1b2bea7ed00001f314716");
    }

    /**
     * The proxy check precedes tryMarkInitialized, so a proxied call leaves initialized false and
     * a later unproxied init still runs.
     */
    public static void init(Application app, boolean fullInit, String channelId, String appVersion) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1083] >> 6 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{app, Boolean.valueOf(fullInit), channelId, appVersion}, null, 8671).isSupported) {
            return;
        }
        // Order matters here. This guard runs before initSdk, so init sets up the SDK at most
        // once. The token check comes after because isEvroniaValid2 calls into the SDK.
        if (tryMarkInitialized()) return;
        initSdk(app, channelId, appVersion);
        if (isCachedTokenValid()) return;
        // A refetch only happens when the cached ids fail validation. With fullInit false, invalid
        // ids are left as they are.
        if (fullInit) fetchEvroniaIds(app);
    }

    private static void initSdk(Application app, String channelId, String appVersion) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1084] >> 2 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{app, channelId, appVersion}, null, 8675).isSupported) {
            return;
        }

        // EvroniaRequester passes the same key string to getInstance; keep both identical when
        // changing either.
        EvroniaSDK.getInstance("YOUR_EVRONIA_APP_KEY")
            .setChannelID(channelId)
            .setAppVersion(appVersion)
            .setLogAble(false)
            .setLogObserver(new IObservableLog() {
                @Override
                public void onLog(String log) {
                    // intentionally empty
                }
            })
            .init(app);
    }
}
