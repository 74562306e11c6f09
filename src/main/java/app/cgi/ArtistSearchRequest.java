/*
 * Artist search request that adds a keyword to SearchRequestBase's fields. It logs as SEARCH with
 * the ARTIST mode name once the proxy hook has declined.
 */
package app.cgi;

import cn.zenrevik.base.log.SearchMode;
import cn.zenrevik.base.log.sevicelevel.bean.CgiLogBean.CgiProperties;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ArtistSearchRequest extends SearchRequestBase {
    private String keyword;

    public String getKeyword() {
        return this.keyword;
    }

    @Override
    public CgiProperties getCgiProperties() {
        byte[] switches1 = SwordSwitches.switches1;
        // This is the same byte as AlbumSearchRequest's check but bit 2, so the two hooks switch
        // independently: 0x04 passes and 0x03 does not.
        if (switches1 != null && (switches1[1590] >> 2 & 1) > 0) {
            SwordProxyResult proRet = SwordProxy.proxyOneArg(null, this, 12723);
            if (proRet.isSupported) {
                return (CgiProperties) proRet.result;
            }
        }
        return new CgiProperties("SEARCH").searchMode(SearchMode.ARTIST.name());
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
