/*
 * Request bean wrapping an AlbumInfo for an album music-list request. getAlbumId reads the id from
 * that info, and getCgiProperties tags the request as MUSIC_LIST with list module ALBUM. Each of
 * the two getters first checks its own SwordSwitches bit and returns the SwordProxy result when
 * the proxy reports support.
 */
package app.cgi;

import cn.zenrevik.base.bean.quku.AlbumInfo;
import cn.zenrevik.base.bean.quku.BaseQukuItem;
import cn.zenrevik.base.log.sevicelevel.bean.CgiLogBean.CgiProperties;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class AlbumListCgiProperties extends CgiRequestBase {
    private AlbumInfo albumInfo;

    public AlbumInfo getAlbumInfo() {
        return this.albumInfo;
    }

    public long getAlbumId() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1578] >> 1) & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(null, this, 12626);
            if (proxyOneArg.isSupported) {
                return ((Long) proxyOneArg.result).longValue();
            }
        }
        BaseQukuItem baseQukuItem = this.albumInfo;
        if (baseQukuItem == null) {
            // With no album info the id is 0, not the -1 that AlbumIdHolder returns, so code
            // comparing against a sentinel must know which holder it has.
            return 0L;
        }
        return baseQukuItem.getId();
    }

    public void setAlbumInfo(AlbumInfo albumInfo) {
        this.albumInfo = albumInfo;
    }

    @Override
    public CgiProperties getCgiProperties() {
        byte[] switches = SwordSwitches.switches1;
        // A shift of 0 tests the lowest bit of byte 1579: for example 0x41 passes and 0x40 does
        // not.
        if (switches != null && ((switches[1579] >> 0) & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(null, this, 12633);
            if (proxyOneArg.isSupported) {
                return (CgiProperties) proxyOneArg.result;
            }
        }
        return new CgiProperties("MUSIC_LIST").listModule("ALBUM");
    }
}
