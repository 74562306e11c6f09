/*
 * Request bean that wraps an AlbumInfo and reports its id as a long, or -1 when no album info is
 * set. SwordProxy may supply the id first when its switch bit is on.
 */
package app.cgi;

import cn.zenrevik.base.bean.quku.AlbumInfo;
import cn.zenrevik.base.bean.quku.BaseQukuItem;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class AlbumIdHolder extends CgiRequestBase {
    private AlbumInfo albumInfo;

    public long getAlbumId() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1577] >> 7) & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(null, this, 12624);
            if (proxyOneArg.isSupported) {
                // The proxy result arrives boxed and is unboxed here, so a result that is not a
                // Long fails the cast.
                return ((Long) proxyOneArg.result).longValue();
            }
        }
        BaseQukuItem baseQukuItem = this.albumInfo;
        if (baseQukuItem != null) {
            return baseQukuItem.getId();
        }
        // -1 is the no-album value here, whereas AlbumListCgiProperties returns 0 in the same
        // case.
        return -1L;
    }

    public void setAlbumInfo(AlbumInfo albumInfo) {
        this.albumInfo = albumInfo;
    }
}
