/*
 * Holds keyword, source and tag strings with getters, and logs as SEARCH with mode ALL, like
 * AllSearchRequest. It extends CgiRequestBase directly, so it lacks SearchRequestBase's scope,
 * type and word fields.
 */
package app.cgi;

import cn.zenrevik.base.log.SearchMode;
import cn.zenrevik.base.log.sevicelevel.bean.CgiLogBean.CgiProperties;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SearchAllRequest extends CgiRequestBase {
    private String keyword;
    private String source;
    private String tag;

    public String getKeyword() {
        return this.keyword;
    }

    public String getSource() {
        return this.source;
    }

    public String getTag() {
        return this.tag;
    }

    @Override
    public CgiProperties getCgiProperties() {
        byte[] switches1 = SwordSwitches.switches1;
        // Bit 4 of byte 1591: 0x10 passes, and 0x0F returns the default below.
        if (switches1 != null && (switches1[1591] >> 4 & 1) > 0) {
            SwordProxyResult proRet = SwordProxy.proxyOneArg(null, this, 12733);
            if (proRet.isSupported) {
                return (CgiProperties) proRet.result;
            }
        }
        return new CgiProperties("SEARCH").searchMode(SearchMode.ALL.name());
    }
}
