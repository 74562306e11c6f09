/*
 * Request without fields, logged as RADIO. RadioListRequest builds the same properties behind a
 * separate switch bit and proxy id.
 */
package app.cgi;

import cn.zenrevik.base.log.sevicelevel.bean.CgiLogBean.CgiProperties;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class RadioCategoryRequest extends CgiRequestBase {
    @Override
    public CgiProperties getCgiProperties() {
        byte[] switches1 = SwordSwitches.switches1;
        // Bit 4 of byte 1595: 0x10 passes and 0x0F fails.
        if (switches1 != null && (switches1[1595] >> 4 & 1) > 0) {
            SwordProxyResult proRet = SwordProxy.proxyOneArg(null, this, 12765);
            if (proRet.isSupported) {
                return (CgiProperties) proRet.result;
            }
        }
        return new CgiProperties("RADIO");
    }
}
