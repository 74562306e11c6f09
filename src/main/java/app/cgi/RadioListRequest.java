/*
 * Request without fields, logged as RADIO. It differs from RadioCategoryRequest only in the switch
 * bit and proxy id it checks.
 */
package app.cgi;

import cn.zenrevik.base.log.sevicelevel.bean.CgiLogBean.CgiProperties;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class RadioListRequest extends CgiRequestBase {
    @Override
    public CgiProperties getCgiProperties() {
        byte[] switches1 = SwordSwitches.switches1;
        // Bit 3 of byte 1594: 0x08 passes and 0x07 falls through to the default.
        if (switches1 != null && (switches1[1594] >> 3 & 1) > 0) {
            SwordProxyResult proRet = SwordProxy.proxyOneArg(null, this, 12756);
            if (proRet.isSupported) {
                return (CgiProperties) proRet.result;
            }
        }
        return new CgiProperties("RADIO");
    }
}
