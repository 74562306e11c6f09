/*
 * Album search request that adds a keyword to the search fields of SearchRequestBase. It reports
 * itself as a SEARCH entry whose mode is the ALBUM constant's name, after checking the proxy hook.
 */
package app.cgi;

import cn.zenrevik.base.log.SearchMode;
import cn.zenrevik.base.log.sevicelevel.bean.CgiLogBean.CgiProperties;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class AlbumSearchRequest extends SearchRequestBase {
    private String keyword;

    public String getKeyword() {
        return this.keyword;
    }

    @Override
    public CgiProperties getCgiProperties() {
        byte[] switches1 = SwordSwitches.switches1;
        // When switches1 is null the && stops before any indexing, so the default properties are
        // returned.
        if (switches1 != null && (switches1[1590] >> 1 & 1) > 0) {
            SwordProxyResult proRet = SwordProxy.proxyOneArg(null, this, 12722);
            if (proRet.isSupported) {
                return (CgiProperties) proRet.result;
            }
        }
        // name() yields the enum constant's declared identifier, so renaming SearchMode.ALBUM
        // changes the logged mode string.
        return new CgiProperties("SEARCH").searchMode(SearchMode.ALBUM.name());
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
