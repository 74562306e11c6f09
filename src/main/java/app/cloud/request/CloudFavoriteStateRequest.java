/*
 * Describes a cloud request that looks up favorite state. getCgiProperties labels it CLOUD /
 * MUSIC_FAVORITE_STATE, and getListId returns the stored list id.
 */
package app.cloud.request;

import cn.zenrevik.base.log.sevicelevel.bean.CgiLogBean.CgiProperties;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class CloudFavoriteStateRequest extends CloudRequestBase {
    private long listId;

    public long getListId() {
        return this.listId;
    }

    @Override // app.cgi.CgiRequestBase
    public CgiProperties getCgiProperties() {
        byte[] switches1 = SwordSwitches.switches1;
        // The proxy is asked only when the switch array exists and the tested bit is set. If its
        // result is not marked supported, the code falls through to the fixed properties.
        if (switches1 != null && (switches1[1765] >> 6 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 14127);
            if (proxyResult.isSupported) {
                return (CgiProperties) proxyResult.result;
            }
        }
        return new CgiProperties("CLOUD").setSubType("MUSIC_FAVORITE_STATE");
    }
}
