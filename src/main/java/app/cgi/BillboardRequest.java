/*
 * Holds the ids of several billboards and logs as BILLBOARD_LIST, after the same switch-and-proxy
 * check as its siblings.
 */
package app.cgi;

import cn.zenrevik.base.log.sevicelevel.bean.CgiLogBean.CgiProperties;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class BillboardRequest extends CgiRequestBase {
    /**
     * Null until set. The setter and getter pass the same array reference, so a caller who changes
     * its elements changes this request.
     */
    private long[] billboardIds;

    public long[] getBillboardIds() {
        return this.billboardIds;
    }

    public void setBillboardIds(long[] billboardIds) {
        this.billboardIds = billboardIds;
    }

    @Override
    public CgiProperties getCgiProperties() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1581] >> 1 & 1) > 0) {
            SwordProxyResult proRet = SwordProxy.proxyOneArg(null, this, 12650);
            if (proRet.isSupported) {
                return (CgiProperties) proRet.result;
            }
        }
        return new CgiProperties("BILLBOARD_LIST");
    }
}
