/*
 * Request without fields, logged as SONG_LIST of type HOME_CLASSIFY once the proxy hook has been
 * consulted.
 */
package app.cgi;

import cn.zenrevik.base.log.sevicelevel.bean.CgiLogBean.CgiProperties;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class HomeClassifyRequest extends CgiRequestBase {
    @Override
    public CgiProperties getCgiProperties() {
        byte[] switches1 = SwordSwitches.switches1;
        // Bit 5 test: 0x20 passes and 0x1F fails.
        if (switches1 != null && (switches1[1587] >> 5 & 1) > 0) {
            SwordProxyResult proRet = SwordProxy.proxyOneArg(null, this, 12702);
            if (proRet.isSupported) {
                // A supported result is returned as is, even when it is null.
                return (CgiProperties) proRet.result;
            }
        }
        return new CgiProperties("SONG_LIST").songListType("HOME_CLASSIFY");
    }
}
