/*
 * Carries a zone id for a hi-res zone request and logs as HIRES_ZONE. The zone id is left out of
 * the properties.
 */
package app.cgi;

import cn.zenrevik.base.log.sevicelevel.bean.CgiLogBean.CgiProperties;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class HiresZoneRequest extends CgiRequestBase {
    private String zoneId;

    public String getZoneId() {
        return this.zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    @Override
    public CgiProperties getCgiProperties() {
        byte[] switches1 = SwordSwitches.switches1;
        // Bit 4 of byte 1587. Other requests here test bits 0, 1, 5 and 6 of the same byte, so
        // each request has its own switch.
        if (switches1 != null && (switches1[1587] >> 4 & 1) > 0) {
            SwordProxyResult proRet = SwordProxy.proxyOneArg(null, this, 12701);
            if (proRet.isSupported) {
                return (CgiProperties) proRet.result;
            }
        }
        return new CgiProperties("HIRES_ZONE");
    }
}
