/*
 * Hands out a single DelegatePlayerImpl, which is built and init() called once, lazily, under the
 * class lock. When bit 5 of switches1[1499] is set and SwordProxy reports the call as supported,
 * the proxy's result is returned instead, and the stored instance is neither read nor created.
 */
package cn.zenrevik.mod.playcontrol;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class PlayerSingleton {
    private static DelegatePlayer instance;

    public synchronized static DelegatePlayer getInstance() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1499] >> 5 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, null, 11998);
            if (result.isSupported) {
                return (DelegatePlayer) result.result;
            }
        }
        if(instance == null){
            instance = new DelegatePlayerImpl();
            instance.init();
        }
        return instance;
    }
}
