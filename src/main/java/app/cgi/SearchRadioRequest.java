package app.cgi;

import cn.zenrevik.base.log.SearchMode;
import cn.zenrevik.base.log.sevicelevel.bean.CgiLogBean.CgiProperties;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * Holds a radio keyword, read through its getter, and logs as SEARCH with the RADIO mode name.
 */
public class SearchRadioRequest extends CgiRequestBase {
    private String radioKeyword;

    public String getRadioKeyword() {
        return this.radioKeyword;
    }

    @Override
    public CgiProperties getCgiProperties() {
        byte[] switches1 = SwordSwitches.switches1;
        // Bit 5: 0x20 passes and 0x1F fails, so this hook switches apart from the other search
        // requests.
        if (switches1 != null && (switches1[1590] >> 5 & 1) > 0) {
            SwordProxyResult proRet = SwordProxy.proxyOneArg(null, this, 12726);
            if (proRet.isSupported) {
                return (CgiProperties) proRet.result;
            }
        }
        return new CgiProperties("SEARCH").searchMode(SearchMode.RADIO.name());
    }
}
