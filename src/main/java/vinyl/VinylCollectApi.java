/*
 * Static entry points that edit the collected state of a vinyl album and fetch the list of
 * collected albums. Each call first tests one bit of SwordSwitches.switches1 and, when SwordProxy
 * supports the call, returns its result; otherwise it logs the method name under the class's
 * simple name and forwards to the one shared VinylCollectService.
 */
package vinyl;

import cn.zenrevik.base.log.Logger3;
import cn.zenrevik.open.CollectedAlbumListParams;
import cn.zenrevik.open.ScreenUtils;
import cn.zenrevik.open.VinylCollectAction;
import cn.zenrevik.open.VinylCollectResult;
import cn.zenrevik.unkeep.vinyl.VinylCollectService;
import cn.zenrevik.unkeep.vinyl.VinylCollectServiceImpl;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class VinylCollectApi {
    private static final String logTag = VinylCollectApi.class.getSimpleName();
    /**
     * Created once at class load and used by both methods, so any state it keeps is shared across
     * calls.
     */
    private static VinylCollectService delegate = new VinylCollectServiceImpl();

    public static VinylCollectResult editVinylAlbumCollect(String albumId, VinylCollectAction action, ScreenUtils screen) {
        // Hotfix hook: a patched implementation may take over this call
        byte[] switches1 = SwordSwitches.switches1;
        // Bit 0 of switches1[1622] routes to SwordProxy id 12977; the three arguments travel in an
        // array, with a null instance because the method is static.
        if (switches1 != null && (switches1[1622] >> 0 & 1) > 0) {
            SwordProxyResult proxy = SwordProxy.proxyMoreArgs(new Object[]{albumId, action, screen}, null, 12977);
            if (proxy.isSupported) {
                return (VinylCollectResult) proxy.result;
            }
        }
        Logger3.e(logTag, "editVinylAlbumCollectFunction");
        // The delegate's result is returned as is, with no checks on albumId, action or screen
        // here.
        return delegate.editAlbumCollect(albumId, action, screen);
    }

    public static VinylCollectResult fetchCollectedAlbumList(CollectedAlbumListParams request) {
        byte[] switches1 = SwordSwitches.switches1;
        // Bit 6 of switches1[1621] routes to SwordProxy id 12975 with the request as the only
        // argument.
        if (switches1 != null && (switches1[1621] >> 6 & 1) > 0) {
            SwordProxyResult proxy = SwordProxy.proxyOneArg(request, null, 12975);
            if (proxy.isSupported) {
                return (VinylCollectResult) proxy.result;
            }
        }
        Logger3.e(logTag, "fetchCollectedAlbumList");
        return delegate.fetchCollectedAlbumList(request);
    }
}
