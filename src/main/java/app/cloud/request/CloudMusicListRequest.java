/*
 * Describes a cloud request for one list's detail, with a filter type exposed through the
 * overridden accessors. getCgiProperties labels it CLOUD / MUSIC_LIST_DETAIL, and getListId comes
 * from the attached CloudMusicList.
 */
package app.cloud.request;

import cn.zenrevik.base.log.sevicelevel.bean.CgiLogBean.CgiProperties;
import cn.zenrevik.mod.list.cloud.bean.CloudMusicList;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class CloudMusicListRequest extends CloudRequestBase {
    /**
     * The filter type defaults to 0, so a request whose filter is never set reports 0 through
     * getFilterType.
     */
    private int filterType = 0;
    private CloudMusicList musicList;

    public long getListId() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1766] >> 1 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 14130);
            if (proxyResult.isSupported) {
                return ((Long) proxyResult.result).longValue();
            }
        }
        CloudMusicList cloudMusicList = this.musicList;
        // With no list attached, the id is 0.
        if (cloudMusicList != null) {
            return cloudMusicList.getListId();
        }
        return 0L;
    }

    public void setMusicList(CloudMusicList cloudMusicList) {
        this.musicList = cloudMusicList;
    }

    @Override // app.cgi.CgiRequestBase
    public CgiProperties getCgiProperties() {
        byte[] switches1 = SwordSwitches.switches1;
        // This uses the same switch-then-proxy check as the other accessors; a supported proxy
        // result replaces the fixed subtype.
        if (switches1 != null && (switches1[1766] >> 4 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 14133);
            if (proxyResult.isSupported) {
                return (CgiProperties) proxyResult.result;
            }
        }
        return new CgiProperties("CLOUD").setSubType("MUSIC_LIST_DETAIL");
    }

    @Override
    public int getFilterType() {
        return this.filterType;
    }

    @Override
    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }
}
