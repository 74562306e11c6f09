/*
 * Serves car audio-effect parameter sets per artist, falling back to one shared default set. The
 * config text comes from a URL, is cached under the AI-effect cache category, and is parsed by
 * AiEffectParser into a map keyed by artist name. getCarEffxParams answers from that map and asks
 * for a forced background reload when it is empty, while resetToDefaults refills the default set
 * and starts a reload that may reuse the cache. Each method first tests a bit of
 * SwordSwitches.switches1 and, when it is set and SwordProxy reports the call supported, returns
 * the proxy's result instead of running its own body.
 */
package cn.zenrevik.mod.audioeffect;

import android.text.TextUtils;

import cn.zenrevik.base.cache.CacheCategoryNames;
import cn.zenrevik.base.cache.CacheManager;
import cn.zenrevik.base.http.HttpResult;
import cn.zenrevik.base.http.HttpSessionRouter;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.thread.KwThreadPool;
import cn.zenrevik.base.util.NativeRequestBuilder;
import cn.zenrevik.service.remote.kwplayer.CarEffxParams;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;
import java.util.Map;

public class AiEffectManager implements AiEffectProvider {
    private static final String tag = "";
    /**
     * Set on the calling thread before the job is queued and cleared in the job's finally block,
     * so only one load is pending at a time.
     */
    private boolean updating = false;
    /**
     * Replaced, not edited: loadConfig swaps in an empty map and then the parsed one.
     */
    private Map<String, CarEffxParams> paramsByArtist = new HashMap<>();
    /**
     * Returned for unknown artists; resetToDefaults rewrites its fields in place, so callers
     * already holding it see the new values.
     */
    private CarEffxParams defaultParams = new CarEffxParams();

    private CarEffxParams getDefaultParams() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1453] >> 0 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 11625);
            if (proxyResult.isSupported) {
                return (CarEffxParams) proxyResult.result;
            }
        }
        Logger2.info(tag, "getCarEffxParam getDefaultParam()");
        return defaultParams;
    }

    /**
     * Makes a blocking HTTP request with a 15000 ms timeout, so it is only called from the job
     * queued by refreshAsync.
     */
    private void loadConfig(boolean force) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1455] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(Boolean.valueOf(force), this, 11642).isSupported) {
            return;
        }
        // Clearing first means lookups during the load get defaults, and any failure below leaves
        // the map empty, so the next lookup asks for another forced reload.
        paramsByArtist = new HashMap<String, CarEffxParams>();
        String url = NativeRequestBuilder.getAiEffectConfigUrl();
        CacheManager cacheManager = CacheManager.getInstance();
        CacheCategoryNames cacheCategoryNames = CacheCategoryNames.CATEGORY_AI_EFFECT;
        String config = cacheManager.getString(cacheCategoryNames.getCategoryName(), url);
        // a forced reload ignores the cached config
        if (force) {
            config = null;
        }
        if (TextUtils.isEmpty(config)) {
            HttpSessionRouter httpSessionRouter = new HttpSessionRouter();
            httpSessionRouter.setTimeout(15000L);
            HttpResult syncResult = httpSessionRouter.getSyncResult(url);
            if (syncResult == null) {
                Logger2.error(tag, "initConfig error result null url:" + url);
                return;
            } else if (!syncResult.isOk() || syncResult.getDataString() == null) {
                Logger2.error(tag, "" + syncResult.code + ",msg:" + syncResult.message + ",url:" + url);
            } else {
                config = syncResult.getDataString();
                // Caching under the url lets a later non-forced load skip the network.
                CacheManager.getInstance().save(cacheCategoryNames, url, config);
            }
        }
        if (TextUtils.isEmpty(config)) {
            Logger2.error(tag, "initConfig error 获取音效配置为空 url:" + url);
        } else {
            paramsByArtist = this.parseConfig(config);
        }
    }

    private void refreshAsync(final boolean force) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1454] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(Boolean.valueOf(force), this, 11637).isSupported) {
            return;
        }
        Logger2.info(tag, "initWithSubThread force: " + force + " updating: " + updating);
        // A pending load wins: a second call, even a forced one, is dropped rather than queued.
        if (updating) return;
        updating = true;
        KwThreadPool.execute(KwThreadPool.JobType.IMMEDIATELY, new Runnable() {
            @Override
            public void run() {
                byte[] runSwitches = SwordSwitches.switches1;
                if (runSwitches != null && (runSwitches[1447] >> 6 & 1) > 0
                        && SwordProxy.proxyOneArg(null, this, 11583).isSupported) {
                    return;
                }
                try {
                    loadConfig(force);
                } finally {
                    updating = false;
                }
            }
        });
    }

    private Map<String, CarEffxParams> parseConfig(String str) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1456] >> 6 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(str, this, 11655);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
        }
        return AiEffectParser.parseEffects(str);
    }

    @Override
    public CarEffxParams getCarEffxParams(String artist) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1453] >> 2 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(artist, this, 11627);
            if (proxyResult.isSupported) {
                return (CarEffxParams) proxyResult.result;
            }
        }
        Logger2.info(tag, "getCarEffxParam artist: " + artist);
        // Example: with the map {A -> p}, asking for B gets null, no reload starts since the map
        // is not empty, and defaultParams is returned; with an empty map the same call also queues
        // a forced reload and still returns the defaults now.
        CarEffxParams params = this.paramsByArtist.get(artist);
        if (this.paramsByArtist == null || this.paramsByArtist.isEmpty()) {
            this.reload();
        }
        return params != null ? params : this.getDefaultParams();
    }

    @Override
    public void resetToDefaults() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1452] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 11621).isSupported) {
            return;
        }

        // Fields are written into the shared default object, then a non-forced reload may fill the
        // map from cache without a network call.
        CarEffxParams params = defaultParams;
        params.nEQBandsGain[0] = 81;
        params.nEQBandsGain[1] = 368;
        params.nEQBandsGain[2] = 699;
        params.nEQBandsGain[3] = 803;
        params.nEQBandsGain[4] = 607;
        params.nEQBandsGain[5] = 438;
        params.nEQBandsGain[6] = 165;
        params.nEQBandsGain[7] = -45;
        params.nEQBandsGain[8] = -451;
        params.nEQBandsGain[9] = -639;
        params.nSpeakerCount = 51;
        params.nLFreqSpkCompMode = 0;
        params.nHFreqSpkCompMode = 0;
        params.nBassGain = 182;
        params.nClarity = 94;
        params.n360Surround = 146;
        params.nImageEnhance = 168;
        refreshAsync(false);
    }

    /**
     * Forces a network fetch and returns before it finishes; the request is dropped if a load is
     * already pending.
     */
    public void reload() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1454] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 11636).isSupported) {
            return;
        }
        refreshAsync(true);
    }
}
