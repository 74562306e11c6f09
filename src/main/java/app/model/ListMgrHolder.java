package app.model;

import cn.zenrevik.mod.list.IListMgr;
import cn.zenrevik.unkeep.mod.list.ListManagerImpl;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * Supplies one lazily created `IListMgr`, unless the `SwordProxy` switch supplies a replacement.
 */
public class ListMgrHolder {
    private static IListMgr instance;

    public static IListMgr getListMgr() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1446] >> 3 & 1) > 0) {
            // When the proxy handles this call, its result is returned directly and never cached
            // in `instance`.
            SwordProxyResult result = SwordProxy.proxyOneArg(null, null, 11572);
            if (result.isSupported) {
                return (IListMgr) result.result;
            }
        }
        if (instance == null) {
            instance = new ListManagerImpl();
            // `init()` runs exactly once, right after construction, so every later caller gets an
            // already initialized manager.
            instance.init();
        }
        return instance;
    }
}
