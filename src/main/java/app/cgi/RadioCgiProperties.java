/*
 * Request bean with no fields that is labelled RADIO for logging. When bit 3 of switches1[1589] is
 * set and SwordProxy supports the call, the proxy's CgiProperties replace that label.
 */
package app.cgi;

import cn.zenrevik.base.log.sevicelevel.bean.CgiLogBean.CgiProperties;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class RadioCgiProperties extends CgiRequestBase {
    @Override
    public CgiProperties getCgiProperties() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1589] >> 3) & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(null, this, 12716);
            if (proxyOneArg.isSupported) {
                return (CgiProperties) proxyOneArg.result;
            }
        }
        return new CgiProperties("RADIO");
    }
}
