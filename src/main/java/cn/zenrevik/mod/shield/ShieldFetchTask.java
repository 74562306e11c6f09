/*
 * Loads the shield map (element names mapped to int values, parsed from an XML config), first from
 * the cache and then, when needed, from the network. The cache entry is keyed by the local URL.
 * call() first runs readCachedBytes, which also sets usingCache; that flag and a missing cache
 * entry are the two conditions that send call() to the network. Each byte array goes through
 * applyShieldXml, which parses it with ShieldParser. It then posts a MessageBus subscriber that
 * stores the values in the LyricsController shield manager. Downloads that pass the length check
 * are written back to the cache.
 */
package cn.zenrevik.mod.shield;

import android.text.TextUtils;

import adevent.AdEventBuilder;
import cn.zenrevik.base.cache.CacheManager;
import cn.zenrevik.base.http.HttpSessionRouter;
import cn.zenrevik.base.log.Logger3;
import cn.zenrevik.base.util.NetworkStateUtil;
import controllers.LyricsController;
import app.messaging.MessageBus;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 拉取屏蔽配置（先读缓存，必要时从网络更新）
 */
public class ShieldFetchTask extends MessageBus.Subscriber {
    /**
     * Cache group name; within it, the entry key is the local URL from AdEventBuilder.
     */
    public static final String CACHE_KEY = "SHIELD_CACHE";

	private boolean isDebug;
	/**
	 * Set by readCachedBytes: true when a cached entry exists and the network is usable. When
	 * true, call() refreshes from the network even after applying the cached data.
	 */
	private boolean usingCache = false;

	public ShieldFetchTask(boolean isDebug) {
		this.isDebug = isDebug;
	}

	@Override
	public void call() {
		// When this switch bit is set and the proxy reports the call as supported, the whole fetch
		// is skipped.
		if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[783] >> 4 & 1) > 0)
		if (SwordProxy.proxyOneArg(null, this, 6269).isSupported)

			return;
		// A true first flag gives the network URL and false gives the local URL used as the cache
		// key. Both must be non-empty for anything to happen.
		String url = AdEventBuilder.buildUrl(true, isDebug);
		String localURL = AdEventBuilder.buildUrl(false, isDebug);
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(localURL)) {
			return;
		}
		Logger3.log("ShieldInfo", "ShieldInfo xml Url:" + url);
		byte[] data = readCachedBytes(localURL);
		boolean isCacheDataValid = data != null;
		// 先用本地数据初始化
		if (isCacheDataValid) {
			applyShieldXml(data);
		}
		// The network step runs when there are no cached bytes, or when a cache hit coincides with
		// a usable network. In the second case the cached values are applied first and then
		// replaced.
		if (data == null || usingCache) {
			HttpSessionRouter httpSession = new HttpSessionRouter();
			httpSession.setTimeout(10000);
			data = httpSession.getSyncBytes(url);
			boolean httpRequestSuccess = true;
			// A body shorter than 2 bytes counts as failed and is dropped, so it is neither parsed
			// nor cached. A null body still reaches applyShieldXml, where the parser returns null
			// for it.
			if (data != null && data.length < 2) {
				httpRequestSuccess = false;
				data = null;
			}
			if (httpRequestSuccess) {
				applyShieldXml(data);
			}
			// Only non-null bodies of at least 2 bytes reach the cache, under the same group and
			// key that readCachedBytes reads.
			if (data != null) {
				CacheManager.getInstance().write(CACHE_KEY, 3600, 2, localURL,
						data);
			}
		}

	}

	/**
	 * Returns the cached bytes for the key, or null for an empty key or a missing entry. As a side
	 * effect it sets usingCache.
	 */
	private byte[] readCachedBytes(String cacheKey) {
		if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[786] >> 6 & 1) > 0) {
			SwordProxyResult result = SwordProxy.proxyOneArg(cacheKey, this, 6295);
			if (result.isSupported) {
				return (byte[])result.result;
			}
		}

		byte[] data = null;
		if (!TextUtils.isEmpty(cacheKey)) {
			boolean hasCache = CacheManager.getInstance().contains(CACHE_KEY, cacheKey);
			boolean canUseNetwork = NetworkStateUtil.isAvailable()
					&& !NetworkStateUtil.isRestricted();
			// usingCache is true only when a cache entry exists and the network is both available
			// and not restricted. The read below happens either way.
			if (!hasCache || !canUseNetwork) {
				usingCache = false;
			} else {
				usingCache = true;
			}
			data = CacheManager.getInstance().read(CACHE_KEY, cacheKey);

		}
		return data;
	}

	private void applyShieldXml(final byte[] bytes) {
		if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[785] >> 4 & 1) > 0) {
			SwordProxyResult result = SwordProxy.proxyOneArg(bytes, this, 6285);
			if (result.isSupported) {
				return;
			}
		}

		// Both failure cases leave the current map untouched: parseShieldXml returns null on null
		// input or a parse error, and shieldValues stays null when the document had no element
		// inside root.
		final ShieldXmlHandler handler = ShieldParser.parseShieldXml(bytes);
		if (handler == null) {
			return;
		}
		if (handler.shieldValues == null) {
			return;
		}
		// The map is handed to the shield manager from a subscriber posted to MessageBus, not set
		// directly from this task's thread.
		MessageBus.getInstance().post(new MessageBus.Subscriber() {
			@Override
			public void call() {
				if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[782] >> 0 & 1) > 0)
				if (SwordProxy.proxyOneArg(null, this, 6257).isSupported)

					return;

				LyricsController.getShieldManager().setShieldMap(
						handler.shieldValues);
			}
		});
	}
}
