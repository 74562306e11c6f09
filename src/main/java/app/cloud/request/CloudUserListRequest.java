/*
 * Describes a cloud request for a user's song lists. getCgiProperties labels it CLOUD /
 * USER_MUSICLIST unless the proxy supplies a supported result, and getName returns the stored name
 * field.
 */
package app.cloud.request;

import cn.zenrevik.base.log.sevicelevel.bean.CgiLogBean.CgiProperties;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class CloudUserListRequest extends CloudRequestBase {
    private String name;

    public String getName() {
        return this.name;
    }

    @Override // app.cgi.CgiRequestBase
    public CgiProperties getCgiProperties() {
        byte[] switches1 = SwordSwitches.switches1;
        // The proxy is tried only when the switch array exists and its bit is set.
        if (switches1 != null && (switches1[1767] >> 3 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 14140);
            if (proxyResult.isSupported) {
                return (CgiProperties) proxyResult.result;
            }
        }
        return new CgiProperties("CLOUD").setSubType("USER_MUSICLIST");
    }
}
