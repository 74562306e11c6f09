/*
 * Holds a direct keyword and logs as a MUSIC_LIST of type SEARCH_DIRECT rather than as a SEARCH
 * entry. The proxy hook is checked first.
 */
package app.cgi;

import cn.zenrevik.base.log.sevicelevel.bean.CgiLogBean.CgiProperties;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SearchDirectRequest extends CgiRequestBase {
    private String directKeyword;

    public String getDirectKeyword() {
        return this.directKeyword;
    }

    public void setDirectKeyword(String directKeyword) {
        this.directKeyword = directKeyword;
    }

    @Override
    public CgiProperties getCgiProperties() {
        byte[] switches1 = SwordSwitches.switches1;
        // Bit 4 of byte 1590, next to the album and artist search bits 1 and 2: 0x10 passes.
        if (switches1 != null && (switches1[1590] >> 4 & 1) > 0) {
            SwordProxyResult proRet = SwordProxy.proxyOneArg(null, this, 12725);
            if (proRet.isSupported) {
                return (CgiProperties) proRet.result;
            }
        }
        // The keyword is not included in the properties built here.
        return new CgiProperties("MUSIC_LIST").musicListType("SEARCH_DIRECT");
    }
}
