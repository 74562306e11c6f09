/*
 * Request without fields whose log properties are a MUSIC_LIST of type NEW, after the
 * switch-and-proxy check.
 */
package app.cgi;

import cn.zenrevik.base.log.sevicelevel.bean.CgiLogBean.CgiProperties;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class NewMusicListRequest extends CgiRequestBase {
    @Override
    public CgiProperties getCgiProperties() {
        byte[] switches1 = SwordSwitches.switches1;
        // Bit 7 is the sign bit: a negative byte such as -128 shifts to -1 and passes, while any
        // non-negative byte gives 0.
        if (switches1 != null && (switches1[1586] >> 7 & 1) > 0) {
            SwordProxyResult proRet = SwordProxy.proxyOneArg(null, this, 12696);
            if (proRet.isSupported) {
                return (CgiProperties) proRet.result;
            }
        }
        return new CgiProperties("MUSIC_LIST").musicListType("NEW");
    }
}
