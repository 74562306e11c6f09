/*
 * Request without fields whose log properties are a SONG_LIST of type ZONE_RECOMMEND, unless the
 * proxy supplies its own.
 */
package app.cgi;

import cn.zenrevik.base.log.sevicelevel.bean.CgiLogBean.CgiProperties;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ZoneRecommendRequest extends CgiRequestBase {
    @Override
    public CgiProperties getCgiProperties() {
        byte[] switches1 = SwordSwitches.switches1;
        // Bit 2 of byte 1595: 0x04 passes and 0x03 fails.
        if (switches1 != null && (switches1[1595] >> 2 & 1) > 0) {
            SwordProxyResult proRet = SwordProxy.proxyOneArg(null, this, 12763);
            if (proRet.isSupported) {
                return (CgiProperties) proRet.result;
            }
        }
        return new CgiProperties("SONG_LIST").songListType("ZONE_RECOMMEND");
    }
}
