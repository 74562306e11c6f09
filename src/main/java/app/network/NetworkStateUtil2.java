/*
 * Lazily created process-wide holder of the NetworkProvider taken from App's startup config;
 * isAvailable asks that provider for readiness and logs the answer. getInstance and isAvailable
 * can each be served by SwordProxy instead when their SwordSwitches bit is set.
 */
package app.network;

import cn.zenrevik.application.App;
import cn.zenrevik.base.log.Logger2;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class NetworkStateUtil2 {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile NetworkStateUtil2 instance;
    private final String tag = "NetworkStateUtil";

    /**
     * Fetches the provider once, so App.getInstance2() must be set up before the first getInstance
     * call.
     */
    private NetworkStateUtil2() {
        provider = App.getInstance2().getStartupConfig();
    }

    public static NetworkStateUtil2 getInstance() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1622] >> 7 & 1) > 0) {
            SwordProxyResult swordProxyResult = SwordProxy.proxyOneArg(null, null, 12984);
            if (swordProxyResult.isSupported) {
                return (NetworkStateUtil2) swordProxyResult.result;
            }
        }
        // The outer check skips locking once the instance exists; the inner one stops two threads
        // that both saw null from each building an instance.
        if (instance == null) {
            synchronized (NetworkStateUtil2.class) {
                if (instance == null) instance = new NetworkStateUtil2();
            }
        }
        return instance;
    }

    private NetworkProvider provider;

    public NetworkProvider getProvider() {
        return provider;
    }

    public boolean isAvailable() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1624] >> 2 & 1) > 0) {
            SwordProxyResult swordProxyResult = SwordProxy.proxyOneArg(null, this, 12995);
            if (swordProxyResult.isSupported) {
                return (Boolean) swordProxyResult.result;
            }
        }
        // Throws NullPointerException if getStartupConfig returned null when the instance was
        // built.
        boolean isReady = provider.isReady();
        Logger2.log(this.tag, "isAvailable:" + isReady + "   provider:" + provider);
        return isReady;
    }
}
